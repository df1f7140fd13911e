package com.cyderia.android.widget.pulltorefresh.library.secondfloor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Header of a {@link TBSwipeRefreshLayout}; it may hold a second-floor view that fills the screen
 * when pulled far enough.
 */
public abstract class TBRefreshHeader extends FrameLayout {

    public enum RefreshState {
        /**
         * The last three are reached only when the second floor is enabled and pulled past its
         * distance.
         */
        NONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, PREPARE_TO_SECOND_FLOOR, SECOND_FLOOR_START, SECOND_FLOOR_END
    }

    private View mSecondFloorView;

    public TBRefreshHeader(Context context) {
        super(context);
    }

    /**
     * The second floor sits behind the header's own content.
     */
    public void setSecondFloorView(View secondFloorView) {
        if (mSecondFloorView != null) {
            removeView(mSecondFloorView);
        }
        mSecondFloorView = secondFloorView;
        // Index 0 draws the second floor first, so the header's own content stays on top.
        // Replacing it removes the previous one, so only one is held.
        addView(secondFloorView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Height of the header's own content, the refresh part. */
    public abstract int getRefreshHeight();

    public abstract void changeToState(RefreshState state);
}
