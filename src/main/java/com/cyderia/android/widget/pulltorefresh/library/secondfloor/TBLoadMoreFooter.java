package com.cyderia.android.widget.pulltorefresh.library.secondfloor;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Footer of a {@link TBSwipeRefreshLayout}, shown while pushing up to load more.
 */
public abstract class TBLoadMoreFooter extends FrameLayout {

    /**
     * States in the order they follow: idle, pushed less than the footer height, pushed past it,
     * loading.
     */
    public enum LoadMoreState {
        NONE, PUSH_TO_LOAD, RELEASE_TO_LOAD, LOADING
    }

    public TBLoadMoreFooter(Context context) {
        super(context);
    }

    public abstract void changeToState(LoadMoreState state);
}
