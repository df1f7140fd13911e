/*
 * Drives PullToRefreshListView in Mode.BOTH with synthetic touch drags. showList builds a list of
 * the given rows inside a 400-pixel-tall frame and records each onRefresh as "refresh" or "more",
 * depending on whether the header layout is shown. The tests check that a long drag down refreshes
 * and moves the view above its top until onRefreshComplete, that a drag up loads more, and that a
 * short drag triggers nothing.
 */
package com.cyderia.android.widget.pulltorefresh.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    /** A list screen as the message list sets it up: both ends, one listener telling them apart. */
    private final List<String> calls = new ArrayList<>();
    /**
     * Rebuilt by each showList call; drag sends its touches here.
     */
    private PullToRefreshListView listView;

    private void showList(int items) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        listView = new PullToRefreshListView(activity);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < items; i++) {
            rows.add("row " + i);
        }
        // Rows are set on the inner ListView, since the pull view only wraps it.
        listView.getRefreshableView().setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<android.widget.ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
                // The same listener handles both ends, so the header's visibility is what
                // separates a top refresh from a bottom load.
                calls.add(refreshView.getHeaderLayout().isShown() ? "refresh" : "more");
            }
        });
        FrameLayout root = new FrameLayout(activity);
        // Three one-line rows fit in 400 pixels, so the list is at its top and its end at once and
        // either pull is allowed.
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        activity.setContentView(root);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sends a down, ten evenly spaced moves and an up; for fromY 50 and toY 350, the moves land at
     * 80, 110 and so on up to 350.
     */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            listView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, toY, 0));
        // Idling lets the release's scroll and the refresh callback run before the caller checks
        // them.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pullDownShowsHeaderAndRefreshes() {
        showList(3);
        drag(50, 350);
        assertEquals("refresh", calls.get(0));
        assertTrue(listView.isRefreshing());
        // While refreshing, the header stays showing above the list, which appears as a negative
        // scroll.
        assertTrue(listView.getScrollY() < 0);

        listView.onRefreshComplete();
        ShadowLooper.idleMainLooper();
        assertFalse(listView.isRefreshing());
        // Completing the refresh must scroll the header back out, to exactly 0.
        assertEquals(0, listView.getScrollY());
    }

    @Test
    public void pullUpAtTheEndLoadsMore() {
        showList(3);
        drag(350, 50);
        assertEquals("more", calls.get(0));
    }

    @Test
    public void shortPullDoesNotRefresh() {
        showList(3);
        // A 20-pixel drag must stay below the pull needed to trigger, so no callback is recorded.
        drag(50, 70);
        assertTrue(calls.isEmpty());
    }
}
