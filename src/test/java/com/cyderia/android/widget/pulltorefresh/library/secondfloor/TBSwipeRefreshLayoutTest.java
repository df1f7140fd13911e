/*
 * Drags TBSwipeRefreshLayout with synthetic touches while listen records each new refresh state
 * and the onRefresh call, in order. The first test configures header, footer, a 0.5 drag rate and
 * the refresh and second floor distances, expects a 250-pixel drag to pass through pull, release
 * and refreshing before refreshing, then stops the refresh, enables the second floor and expects a
 * 400-pixel drag to end in SECOND_FLOOR_END. The second test uses plain text content and the
 * default settings.
 */
package com.cyderia.android.widget.pulltorefresh.library.secondfloor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TBSwipeRefreshLayoutTest {

    /** The home page's set-up: bean header and footer, half drag rate, a scroll view as content. */
    @Test
    public void pullRefreshesAndFartherPullOpensSecondFloor() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TBSwipeRefreshLayout layout = new TBSwipeRefreshLayout(activity);
        ScrollView content = new ScrollView(activity);
        // The scroll view must have a child to wrap; with a single short text it cannot scroll, so
        // the drag goes to the layout.
        content.addView(new TextView(activity));
        layout.addView(content);
        layout.setHeaderView(new BWGoldenBeanHeader(activity));
        layout.setFooterView(new BWGoldenBeanFooter(activity));
        layout.setDragRate(0.5f);
        // The refresh distance is smaller than the second floor distance set next; the longer
        // second drag is meant to pass both.
        layout.setDistanceToRefresh(47);
        layout.setDistanceToSecondFloor(87);
        List<String> calls = listen(layout);
        activity.setContentView(layout);
        ShadowLooper.idleMainLooper();

        drag(layout, 250);
        // onRefresh is expected only after the REFRESHING state change.
        assertEquals("[PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, refresh]", calls.toString());

        // The first refresh is ended, and its states are cleared below, so that only the second
        // drag's states are checked.
        layout.setRefreshing(false);
        layout.enableSecondFloor(true);
        ShadowLooper.idleMainLooper();
        calls.clear();
        drag(layout, 400);
        ShadowLooper.idleMainLooper();
        // Only the final state is checked, since the states passed through on the way may vary.
        assertEquals("SECOND_FLOOR_END", calls.get(calls.size() - 1));
    }

    @Test
    public void pullOverContentThatTakesNoTouchesRefreshes() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TBSwipeRefreshLayout layout = new TBSwipeRefreshLayout(activity);
        // A TextView takes no touches, unlike the scroll view above, so the layout must still
        // receive the pull.
        layout.addView(new TextView(activity));
        layout.setHeaderView(new BWGoldenBeanHeader(activity));
        List<String> calls = listen(layout);
        activity.setContentView(layout);
        ShadowLooper.idleMainLooper();

        drag(layout, 400);
        // The same sequence as the first test is expected, here with the layout's default
        // distances and drag rate.
        assertEquals("[PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, refresh]", calls.toString());
    }

    /** The refresh call and each new refresh state, in order. */
    private static List<String> listen(TBSwipeRefreshLayout layout) {
        // Returned to the caller, who clears it between drags and reads it in order.
        final List<String> calls = new ArrayList<>();
        layout.setOnPullRefreshListener(new TBSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onRefreshStateChanged(TBRefreshHeader.RefreshState previousState, TBRefreshHeader.RefreshState currentState) {
                calls.add(currentState.name());
            }
        });
        return calls;
    }

    /**
     * Starts at y 10 and moves in ten equal steps; for 250 the moves land at 35, 60 and so on up
     * to 260, where the up is sent. It does not idle the looper, so callers idle where they need
     * posted work to run.
     */
    private void drag(TBSwipeRefreshLayout layout, float distance) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, 10 + distance * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, 10 + distance, 0));
    }
}
