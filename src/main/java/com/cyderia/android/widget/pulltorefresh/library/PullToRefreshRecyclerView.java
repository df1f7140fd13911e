/*
 * Wraps a RecyclerView created from the same XML attributes. Whether a pull may start is decided
 * by whether the list can still scroll in that direction.
 */
package com.cyderia.android.widget.pulltorefresh.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Pull-to-refresh around a RecyclerView.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Gives the list a fixed size, e.g. shorter by the height of a bar shown below it.
     */
    public void resize(int width, int height) {
        // Relies on layout params already being set, which is the case once this view sits in a
        // layout; setLayoutParams then requests a new layout.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = height;
        setLayoutParams(params);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new RecyclerView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Ready for a pull down when the list cannot scroll any further up, which includes an
        // empty list.
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // Ready for a pull up when the list cannot scroll any further down.
        return !getRefreshableView().canScrollVertically(1);
    }
}
