/*
 * Pages bean package data through GetBeansPackageHelper without holding a list: each result is
 * forwarded as a local event. Page 1 goes out as 1010, later pages as 1007, failures as 1008, and
 * 1009 signals that no pages remain. applyPackages can take preloaded data as page 1 and falls
 * back to a network request otherwise. loadNextPage and refreshPackages share the loading flag, so
 * only one request runs at a time. initialPending records whether any data has been applied yet
 * and decides whether a start spinner is shown.
 */
package com.cyderia.android.beans.viewmodel;

import android.content.Context;

import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.business.beanspackage.BeanPackageInfo;
import com.cyderia.android.base.business.beanspackage.GetBeansPackageHelper;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressEmptyData;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.beans.R;

public class BeanPackageViewModel extends BaseViewModel {

    // 普通分页时每页的默认页面大小
    public final int pageSize = 10;

    // 普通分页的当前请求页面索引值
    private int pageIndex = 0;

    // 当前是否有分页数据正在加载
    private boolean loading = false;

    // 当前是否正在刷新
    private boolean refreshing;

    // ViewModel 是否已经销毁
    private boolean destroyed = false;

    // 当前是否还有更多公仔包数据
    private boolean hasNext = false;

    // 是否仍在初次加载中
    private boolean initialPending = true;

    // UI 回调监听器
    private IResponseListener responseListener = new IResponseListener() {

        @Override
        public void onSuccess(int pageInfo, Object result) {
            if (destroyed) {
                return;
            }

            // Counting the page on success leaves pageIndex at 1 after page 1, so loadNextPage
            // then asks for page 2.
            ++pageIndex;
            loading = false;

            // refreshing is set only by refreshPackages and decides which event carries the
            // result.
            if (refreshing) {
                dispatchLocalEvent(1010, result);
                refreshing = false;
            } else {
                dispatchLocalEvent(1007, result);
            }
            initialPending = false;

            // Expects result to be a BeanPackageInfo; hasNext decides whether loadNextPage sends a
            // request.
            hasNext = ((BeanPackageInfo) result).hasNext;
        }

        @Override
        public void onFailure(ApiResponse apiResponse) {
            if (destroyed) {
                return;
            }
            loading = false;

            // Resetting refreshing here means a later next-page success is sent as 1007, not 1010.
            refreshing = false;

            dispatchLocalEvent(1008, null);
        }

        @Override
        public void onNetError() {
            if (destroyed) {
                return;
            }
            loading = false;

            refreshing = false;

            dispatchLocalEvent(1008, null);
        }
    };

    private GetBeansPackageHelper packageHelper;

    public ProgressInfo progressInfo;

    public BeanPackageViewModel(Context context, ILocalEventService localEventService) {
        super(context, localEventService);

        destroyed = false;

        packageHelper = new GetBeansPackageHelper();
        packageHelper.setListener(responseListener);

        progressInfo = new ProgressInfo();
        // The empty-state button opens the game page and the retry button reloads page 1.
        progressInfo.emptyProgress = new CustomProgress.IEmptyProgress() {

            @Override
            public void onEmptyProgress() {
                UrlHelper.openUrl(context, "alibwapp://page.bw/main?internal=game");
            }
        };
        progressInfo.retryProgress = new CustomProgress.IRetryProgress() {

            @Override
            public void onRetryProgress() {
                refreshPackages(false);
            }
        };
        progressInfo.emptyData = new ProgressEmptyData();
        progressInfo.emptyData.buttonText = context.getString(R.string.beans_list_empty_tips);
        progressInfo.emptyData.desc = context.getString(R.string.beans_list_empty_title);
    }

    /**
     * 应用公仔包数据
     *
     * @param initialData    在应用前提供的公仔包初始数据。如果有初始数据则直接应用；
     *                       否则，从网络加载公仔包数据
     * @param resetScrollPos 表示是否在加载完数据后，定位到整个列表的首项
     */
    public void applyPackages(BeanPackageInfo initialData, boolean resetScrollPos) {
        // When the data or its package list is missing, page 1 is requested from the network
        // instead; the start spinner appears only while no data has been applied yet.
        if (initialData == null || initialData.beanPackages == null) {
            refreshPackages(resetScrollPos);
            if (initialPending) {
                showStartProgress();
            }
            return;
        }

        // After onDestroy, preloaded data is ignored.
        if (destroyed) {
            return;
        }

        // Preloaded data counts as a loaded page 1: pageIndex moves from 0 to 1 and the data goes
        // out as 1010.
        ++pageIndex;
        loading = false;

        dispatchLocalEvent(1010, initialData);
        initialPending = false;

        hasNext = initialData.hasNext;
    }

    /**
     * 用户拉动滚动条触底“加载更多”时调用该方法
     */
    public void loadNextPage() {
        if (loading) {
            return;
        }

        // With no further pages, event 1009 is dispatched and no request is made.
        if (!hasNext) {
            dispatchLocalEvent(1009, null);
            return;
        }

        loading = true;
        packageHelper.requestPage(pageIndex + 1, pageSize, false);
    }

    /**
     * 请求并应用第1页的公仔包数据
     *
     * @param resetScrollPos 表示是否在加载完数据后，定位到整个列表的首项
     */
    public void refreshPackages(boolean resetScrollPos) {
        // Dropped while any request runs; otherwise pageIndex is reset so the request asks for
        // page 1.
        if (loading) {
            return;
        }
        refreshing = true;
        loading = true;
        pageIndex = 0;
        packageHelper.requestPage(pageIndex + 1, pageSize, resetScrollPos);
    }

    @Override
    public void onDestroy() {
        // destroyed stops every callback from acting; initialPending returns to its starting
        // value.
        destroyed = true;
        initialPending = true;
        super.onDestroy();
    }

    public void showStartProgress() {
        progressInfo.status.set(ProgressInfo.Status.start);
    }

    public void showStopProgress() {
        progressInfo.status.set(ProgressInfo.Status.stop);
    }

    /**
     * Also logs an event each time the empty state is shown.
     */
    public void showEmptyProgress() {
        progressInfo.status.set(ProgressInfo.Status.empty);
        BWUsertrack.commitEvent("event_bean_package_list_empty", null);
    }

}
