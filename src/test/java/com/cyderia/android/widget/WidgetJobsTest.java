/*
 * Robolectric checks of three widgets: SpannableTextView's styled pieces, CustomProgress's
 * loading, empty, error and retry states, and FragmentTabHost's fragment switching, tab hiding and
 * its behaviour across an activity recreate. The two tab tests install empty shadow classes for
 * TabHost and TabSpec through @Config. TabActivity builds the host in code, so each test reaches
 * it through the activity's tabHost field.
 */
package com.cyderia.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressEmptyData;
import com.cyderia.android.widget.spannable.SpannableTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {

    /**
     * The class given for both tabs; the host creates a new instance when a tab is first shown.
     */
    public static class TabFragment extends Fragment {
    }

    /** Replace Robolectric's TabHost shadows, which keep tab indicators out of the TabWidget. */
    @Implements(TabHost.class)
    public static class RealTabHost extends org.robolectric.shadows.ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** Builds its two-tab host in onCreate, as the main screen does, so a recreate builds a new one. */
    public static class TabActivity extends FragmentActivity {
        /**
         * Package-private so the tests can read it; a recreate replaces it with the new activity's
         * host.
         */
        FragmentTabHost tabHost;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            tabHost = new FragmentTabHost(this);
            // Android saves and restores a view's state only when the view has an id, so the host
            // needs one to carry its current tab across the recreate.
            tabHost.setId(1);
            TabWidget tabs = new TabWidget(this);
            // TabHost's setup looks up its tab widget and tab content by these framework ids, so
            // both children must carry them.
            tabs.setId(android.R.id.tabs);
            tabHost.addView(tabs);
            android.widget.FrameLayout tabContent = new android.widget.FrameLayout(this);
            tabContent.setId(android.R.id.tabcontent);
            tabHost.addView(tabContent);
            android.widget.FrameLayout content = new android.widget.FrameLayout(this);
            // This frame, not the tab content frame, holds the fragments; its id is passed to
            // setup below.
            content.setId(2);
            tabHost.addView(content);
            setContentView(tabHost);
            // Called after setContentView, with the container id, so the host can find the frame
            // it adds fragments to.
            tabHost.setup(this, getSupportFragmentManager(), content.getId());
            for (String tag : new String[]{"0", "1"}) {
                // The tags "0" and "1" also serve as fragment tags, which the tests use with
                // findFragmentByTag.
                tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(new TextView(this)), TabFragment.class, new Bundle());
            }
        }
    }

    @Test
    public void spannableTextShowsEachPieceWithItsStyle() {
        SpannableTextView view = new SpannableTextView(RuntimeEnvironment.getApplication());
        view.reset();
        view.addPieceList(Arrays.asList(
                new SpannableTextView.Piece.Builder("实付: ").textColor(Color.GRAY).build(),
                new SpannableTextView.Piece.Builder("15").textColor(Color.RED).textSize(40).build()));
        view.display();

        Spanned text = (Spanned) view.getText();
        assertEquals("实付: 15", text.toString());
        // More than one colour span can cover the price range, so the last one returned is the one
        // checked.
        ForegroundColorSpan[] priceColor = text.getSpans(4, 6, ForegroundColorSpan.class);
        assertEquals(Color.RED, priceColor[priceColor.length - 1].getForegroundColor());
        // The first piece sets no text size, so no size span may cover offsets 0 to 4.
        assertEquals(0, text.getSpans(0, 4, AbsoluteSizeSpan.class).length);
        assertEquals(40, text.getSpans(4, 6, AbsoluteSizeSpan.class)[0].getSize());
    }

    @Test
    public void customProgressShowsLoadingEmptyAndErrorStates() {
        CustomProgress progress = new CustomProgress(RuntimeEnvironment.getApplication());
        ProgressEmptyData emptyData = new ProgressEmptyData();
        emptyData.desc = "暂无兑换记录";
        // A one-element array so the anonymous listener can count retries in a local the test
        // reads afterwards.
        final int[] retries = {0};
        progress.setEmptyData(emptyData);
        progress.setRetryProgress(new CustomProgress.IRetryProgress() {
            @Override
            public void onRetryProgress() {
                retries[0]++;
            }
        });

        progress.startProgress();
        assertEquals(View.VISIBLE, progress.findViewById(R.id.progress_loading_layout).getVisibility());

        progress.setResultEmpty();
        assertEquals(View.GONE, progress.findViewById(R.id.progress_loading_layout).getVisibility());
        assertEquals("暂无兑换记录", ((TextView) progress.findViewById(R.id.progress_result_text)).getText().toString());
        // The empty state hides the retry button; the error state set next is the one whose button
        // is clicked.
        assertEquals(View.GONE, progress.findViewById(R.id.progress_result_button).getVisibility());

        progress.setResultError();
        // One click must call the retry listener exactly once.
        progress.findViewById(R.id.progress_result_button).performClick();
        assertEquals(1, retries[0]);

        progress.stopProgress();
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    @Config(shadows = {RealTabHost.class, RealTabSpec.class})
    public void tabHostSwitchesFragmentsAndHidesATab() {
        TabActivity activity = Robolectric.setupActivity(TabActivity.class);
        FragmentTabHost tabHost = activity.tabHost;
        // Idling commits the first tab's fragment transaction before the test switches tabs.
        ShadowLooper.idleMainLooper();

        // Going to tab 1 and back creates fragment "1", so the check below can find it hidden
        // rather than absent.
        tabHost.setCurrentTab(1);
        tabHost.setCurrentTab(0);
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("0");
        assertTrue(shown.isAdded() && !shown.isHidden());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("1").isHidden());

        // Hiding tab 0's indicator must set the GONE visibility on its view in the tab widget.
        tabHost.changeTabVisibility(0, View.GONE);
        assertEquals(View.GONE, tabHost.getTabWidget().getChildTabViewAt(0).getVisibility());
    }

    @Test
    @Config(shadows = {RealTabHost.class, RealTabSpec.class})
    public void tabOpenedBeforeARecreateShowsAgainAfterIt() {
        ActivityController<TabActivity> controller = Robolectric.buildActivity(TabActivity.class).setup();
        // Visiting tab 1 before the recreate puts its fragment into the saved state that the new
        // activity restores.
        controller.get().tabHost.setCurrentTab(1);
        controller.get().tabHost.setCurrentTab(0);
        ShadowLooper.idleMainLooper();

        // a rotation: the restored tab 1 fragment is detached by the new host
        TabActivity activity = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        activity.tabHost.setCurrentTab(1);
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("1");
        // The fragment found by tag after the recreate must be attached and visible again, not
        // left detached by the new host.
        assertTrue(shown.isAdded() && !shown.isDetached() && !shown.isHidden());
    }
}
