/*
 * Loads one award list through an IFetcher and exposes it to data binding. The adapter holds the
 * rows, while observable fields drive the progress view, the pull-to-refresh mode and the total
 * label. The constructor starts the first load. Later loads come from a pull refresh or from the
 * progress view's retry callback. The loading flag lets only one fetch run at a time, and each
 * fetch gets a new callback whose result replaces the whole list.
 */
package com.cyderia.android.award.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.databinding.ObservableField;
import android.text.format.DateUtils;
import android.widget.ListView;

import com.alibaba.android.easyadapter.EasyListAdapter;
import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.award.IFetcher;
import com.cyderia.android.award.R;
import com.cyderia.android.award.model.AwardInfo;
import com.cyderia.android.award.model.AwardWrapInfo;
import com.cyderia.android.award.viewholder.AwardListItemViewHolder;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;

public class AwardListViewModel extends BaseViewModel {

    /**
     * 获取奖表的工具类
     */
    IFetcher fetcher;
    public EasyListAdapter adapter;
    /**
     * True from the start of a fetch until its callback runs; loadData and reload skip fetching
     * while it is set.
     */
    private boolean loading;
    public ObservableField<Boolean> progressVisible = new ObservableField<>(true);
    /**
     * Cleared by the first callback, success or error, so only the first loadData call turns on
     * the full progress view.
     */
    private boolean firstLoad = true;
    /**
     * Set by onDestroy so that a late success result is dropped instead of touching the adapter.
     */
    private boolean destroyed = false;
    public ObservableField<PullToRefreshBase.Mode> refreshMode = new ObservableField<>(PullToRefreshBase.Mode.DISABLED);
    public ObservableField<Boolean> totalVisible = new ObservableField<>(false);
    public ObservableField<String> totalText = new ObservableField<>();

    public ProgressInfo progressInfo;

    public AwardListViewModel(final Context context, IEventService eventService) {
        super(context, eventService);
        // Registers AwardInfo rows with AwardListItemViewHolder; handleResult refills it from
        // scratch on every success.
        adapter = new EasyListAdapter<>(context);
        adapter.addItemType(AwardInfo.class, AwardListItemViewHolder.class, R.layout
                .award_list_item);

        fetcher = new AwardInfoListFetcher();
        progressInfo = new ProgressInfo();
        // In the empty state the screen is closed when the context is an Activity; any other
        // context is left as it is.
        progressInfo.emptyProgress = new CustomProgress.IEmptyProgress() {
            @Override
            public void onEmptyProgress() {
                if (context != null && context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        };
        progressInfo.retryProgress = new CustomProgress.IRetryProgress() {
            @Override
            public void onRetryProgress() {
                reload();
            }
        };
        loadData();
    }

    private void loadData() {
        if (!loading) {

            loading = true;
            if (firstLoad) {
                showProgress();
            }
            fetcher.fetch(new AwardsListFetchCallBack());

        }

    }

    /**
     * Stamps the pull header with the current date and time and then refetches; if a fetch is
     * already running, loadData does nothing, but the label is still updated.
     */
    public PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase
            .OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME |
                            DateUtils.FORMAT_SHOW_DATE |
                            DateUtils.FORMAT_ABBREV_ALL);

            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            loadData();
        }
    };

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    private class AwardsListFetchCallBack implements IFetcher.FetchCallback {

        @Override
        public void onSuccess(Object result) {
            handleResult((AwardWrapInfo) result);
        }

        /**
         * Returns early after destruction; loading then stays true, so no later load can start.
         */
        public void handleResult(AwardWrapInfo wrapInfo) {
            if (destroyed) {
                return;
            }
            if (firstLoad) {
                firstLoad = false;


            }
            dispatchLocalEvent(2, null);
            loading = false;
            // Clearing first makes each result replace the list rather than append to it.
            adapter.clear();
            adapter.addAll(wrapInfo.getAwardInfos());
            adapter.notifyDataSetChanged();
            // Pull refresh is enabled only while there are rows; an empty result puts the progress
            // view into its empty state, whose callback closes the Activity.
            if (!adapter.isEmpty()) {
                showTotal(wrapInfo.getWrapName());
                refreshMode.set(PullToRefreshBase.Mode.PULL_FROM_START);
                hideProgress();

            } else {
                progressInfo.status.set(ProgressInfo.Status.empty);
                refreshMode.set(PullToRefreshBase.Mode.DISABLED);
                hideTotal();
            }

        }

        /**
         * Event 3 carries whether rows are still shown. With an empty list, the error state
         * replaces everything; otherwise the old rows stay and only the event is sent.
         */
        @Override
        public void onError(int errorCode) {
            loading = false;
            if (firstLoad) {
                firstLoad = false;

            }
            if (adapter.isEmpty()) {

                dispatchLocalEvent(3, false);
                hideTotal();
                refreshMode.set(PullToRefreshBase.Mode.DISABLED);
                progressInfo.status.set(ProgressInfo.Status.error);

            } else {
                dispatchLocalEvent(3, true);
            }
        }

    }

    private void showProgress() {
        progressVisible.set(true);
        progressInfo.status.set(ProgressInfo.Status.start);
    }

    private void hideProgress() {
        progressInfo.status.set(ProgressInfo.Status.stop);
    }

    private void showTotal(String txt) {
        totalVisible.set(true);
        totalText.set("总中奖人次:" + txt);
    }

    private void hideTotal() {
        totalVisible.set(false);
    }
    /**
     * Unlike loadData, always shows the progress view, because it is reached from the progress
     * view's retry callback.
     */
    private void reload() {
        if (!loading) {
            loading = true;
            showProgress();
            fetcher.fetch(new AwardsListFetchCallBack());
        }
    }
}
