/*
 * Base fragment for screens with pull-to-refresh paging. Subclasses build their views and supply
 * data requests, while the base enables pull refresh, disables load-more after view setup, and
 * tracks a page index starting at 1, a page size of 10 and a has-more flag.
 */
package com.cyderia.android.home.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cyderia.android.base.BaseFragment;
import com.cyderia.android.widget.pulltorefresh.library.secondfloor.TBSwipeRefreshLayout;

public abstract class AbsRefreshFragment<T extends View> extends BaseFragment {
    private static final String TAG = "AbsRefreshFragment";
    protected TBSwipeRefreshLayout mPullRefreshScrollView;
    protected Activity activity;
    protected final int FIRST_PAGE_INDEX = 1;
    protected int curPageIndex = FIRST_PAGE_INDEX;
    protected final int pageSize = 10;
    protected static final int MAX_PAGE = 3;

    //数据是否不够,初始为loadMore创造条件
    private boolean hasNext = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        mPullRefreshScrollView.enablePullRefresh(true);
        // Load-more starts disabled even though hasNext begins true; enabling it is left to
        // subclasses.
        mPullRefreshScrollView.enableLoadMore(false);
    }

    protected abstract void initView();

    /**
     * isRefresh distinguishes a pull refresh from a later page load.
     */
    protected abstract void requestData(boolean isRefresh);

    protected abstract void requestProduct(boolean isRefresh, int pageIndex, int pageSize);


    /**
     * Subclasses set this after each response to record whether another page exists.
     */
    protected void setHasNext(boolean mHasNext){
        hasNext = mHasNext;
    }

    protected boolean hasNext(){ return hasNext;}
}
