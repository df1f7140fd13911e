/*
 * Loads a paged list of bean statements for the selected action type into an EasyListAdapter, and
 * uses each result to drive the list, the status area and the progress widget. Requests come from
 * loadData, pull-to-refresh, the banner selector or the retry button. All of them go through
 * requestFirstPage or loadNextPage, which call GetBeansHelper.fetchBeans. responseListener then
 * updates the paging state, the adapter rows and visibility, and dispatches local events. The
 * loading flag lets only one request run at a time. typeChanged carries a type change made during
 * a request over to that request's callback, which drops the stale result and asks for page 1 of
 * the new type.
 */
package com.cyderia.android.beans.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.text.format.DateUtils;
import android.view.View;

import com.alibaba.android.easyadapter.EasyListAdapter;
import com.alibaba.android.mvvm.event.ILocalEventService;
import com.alibaba.preloader.Preloader;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.business.beansbanner.BeansBannerView;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressEmptyData;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.beans.R;
import com.cyderia.android.beans.model.BeanActionType;
import com.cyderia.android.beans.model.BeanItem;
import com.cyderia.android.beans.model.BeanSheet;
import com.cyderia.android.beans.net.GetBeansHelper;
import com.cyderia.android.utils.ToastUtil;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class BeanListViewModel extends BaseViewModel {
    /**
     * Action type sent with each fetch until a banner item is picked; selectedType holds it as its
     * decimal string.
     */
    private static final int DEFAULT_TYPE_VALUE = 999999;

    // 普通分页时每页的默认页面大小
    public final int pageSize = 10;

    // 普通分页的当前请求页面索引值
    private int pageIndex = 0;

    // 当前公仔币活动类型值
    private String selectedType = DEFAULT_TYPE_VALUE + "";

    // 当前是否有分页数据正在加载
    private boolean loading = false;

    // 当前是否正在刷新
    private boolean refreshing;

    // ViewModel 是否已经销毁
    private boolean destroyed = false;

    // 当前是否还有更多公仔列表数据
    private boolean hasMore = false;

    // 公仔币 banner 的活动类型是否待初始设置
    private boolean bannerPending = true;

    // 请求进行中时活动类型已改变，需在该请求返回后重新请求第1页
    private boolean typeChanged = false;

    // 数据列表显示区域的可见性
    public ObservableField<Boolean> contentVisible = new ObservableField<>(false);

    // 状态显示区域的可见性
    public ObservableField<Boolean> statusVisible = new ObservableField<>(true);

    public View.OnClickListener rechargeClickListener;

    // UI 回调监听器
    private IResponseListener responseListener = new IResponseListener() {

        // Expects result to be a BeanSheet; a page-1 response replaces the rows and may set up the
        // banner types before the statements are appended.
        @Override
        public void onSuccess(int pageInfo, Object result) {
            // If the type changed while this request ran, refreshForNewType starts page 1 for the
            // new type and this result is dropped; after onDestroy every callback returns here.
            if (destroyed || refreshForNewType()) {
                return;
            }
            statusVisible.set(true);

            // Counting the page only on success means a loaded page 1 leaves pageIndex at 1, so
            // the next loadNextPage asks for page 2.
            ++pageIndex;
            loading = false;
            dispatchLocalEvent(1003, null);

            // 如果是第1页，要先清空列表中原有的数据
            // 同时，如果是第1页，也要重新设置活动类型头部的数据
            if (refreshing) {
                // refreshing is set only by requestFirstPage, so only a page-1 response wipes the
                // old rows before the new ones are added.
                listAdapter.clear();
                // Types are passed on only when the response carries them; loadActionTypes acts
                // only on its first call.
                if (((BeanSheet) result).types != null) {
                    loadActionTypes(((BeanSheet) result).types);
                }
                refreshing = false;
            }

            listAdapter.addAll(((BeanSheet) result).statements);
            // Emptiness is checked after appending, so an empty page 1 shows the empty state and
            // logs an event, while an empty later page leaves the earlier rows visible.
            if (listAdapter.isEmpty()) {
                contentVisible.set(false);
                showEmptyProgress();
                trackEmptyList();
            } else {
                showStopProgress();
                contentVisible.set(true);
            }
            listAdapter.notifyDataSetChanged();
            // hasMore decides whether loadNextPage sends a request or dispatches 1005 instead.
            hasMore = ((BeanSheet) result).hasNext;
        }

        @Override
        public void onFailure(ApiResponse apiResponse) {
            if (destroyed || refreshForNewType()) {
                return;
            }
            loading = false;

            // A failed page 1 clears the old rows, so unless the login-error branch applies, the
            // empty-adapter branch below shows the error state.
            if (refreshing) {
                listAdapter.clear();
                listAdapter.notifyDataSetChanged();
            }

            // For this error code no error widget appears: progress stops, the status area stays
            // visible and the list is hidden, whatever the adapter holds.
            if ("FAIL_USER_LOGIN_ERROR".equals(apiResponse.code)) {
                showStopProgress();
                statusVisible.set(true);
                contentVisible.set(false);
            } else if (listAdapter.isEmpty()) {
                statusVisible.set(false);
                contentVisible.set(false);
                showErrorProgress();
            } else {
                statusVisible.set(true);
                contentVisible.set(true);
                showStopProgress();
            }

            dispatchLocalEvent(1004, null);
        }

        // Handled like onFailure, minus the login-error case.
        @Override
        public void onNetError() {
            if (destroyed || refreshForNewType()) {
                return;
            }
            loading = false;

            if (refreshing) {
                listAdapter.clear();
                listAdapter.notifyDataSetChanged();
            }

            if (listAdapter.isEmpty()) {
                statusVisible.set(false);
                contentVisible.set(false);
                showErrorProgress();
            } else {
                statusVisible.set(true);
                contentVisible.set(true);
                showStopProgress();
            }

            dispatchLocalEvent(1004, null);
        }
    };

    public PullToRefreshBase.OnRefreshListener refreshListener;

    // 公仔币 banner 上选择项发生变化监听器
    public BeansBannerView.SelectListener bannerSelectListener;

    public EasyListAdapter listAdapter;

    private GetBeansHelper beansHelper;

    public ProgressInfo progressInfo;

    /**
     * Set once by loadActionTypes from the first page that carries types; banner item indexes
     * refer to this array's order.
     */
    private BeanActionType[] actionTypes;

    public BeanListViewModel(Context context, ILocalEventService localEventService) {
        super(context, localEventService);

        refreshListener = new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // Stamps the refresh header with the current date and time in abbreviated form.
                String label = DateUtils.formatDateTime(refreshView.getContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // A visible header means the user pulled down, which reloads page 1; otherwise the
                // pull came from the end of the list and the next page is loaded.
                if (refreshView.getHeaderLayout().isShown()) {
                    requestFirstPage(false);
                } else {
                    loadNextPage();
                }
            }
        };

        bannerSelectListener = new BeansBannerView.SelectListener() {
            @Override
            public void onSelectItem(int item) {
                // item is an index into actionTypes, matching the order of the names sent with
                // event 1006.
                selectedType = actionTypes[item].value;
                // While a request runs, requestFirstPage below returns at once, so this flag makes
                // that request's callback start page 1 for the new type; the OR keeps a change
                // that is already pending.
                typeChanged = typeChanged || loading;
                requestFirstPage(false);
            }
        };

        rechargeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast(v.getContext(), "这里添加充值逻辑");
            }
        };

        destroyed = false;

        listAdapter = new EasyListAdapter(context);
        // Each BeanItem in the adapter is shown with BeanListItemViewHolder and the
        // bean_list_item_layout row.
        listAdapter.addItemType(BeanItem.class, BeanListItemViewHolder.class, R.layout.bean_list_item_layout);

        beansHelper = new GetBeansHelper();
        // Every fetch result for this view model comes back through responseListener.
        beansHelper.setListener(responseListener);

        progressInfo = new ProgressInfo();
        // The empty-state button opens the game page and the retry button reloads page 1.
        progressInfo.emptyProgress = new CustomProgress.IEmptyProgress() {

            @Override
            public void onEmptyProgress() {
                gotoGame();
            }

        };
        progressInfo.retryProgress = new CustomProgress.IRetryProgress() {

            @Override
            public void onRetryProgress() {
                retryLoad();
            }

        };
        progressInfo.emptyData = new ProgressEmptyData();
        progressInfo.emptyData.buttonText = context.getString(R.string.beans_list_empty_tips);
        progressInfo.emptyData.desc = context.getString(R.string.beans_list_empty_title);

        if (!UserLogin.isLoggedIn()) {
            statusVisible.set(true);
        }
    }

    /**
     * 开始加载数据
     *
     * @param resetScrollPos 表示是否在加载完数据后，定位到整个列表的首项
     */
    public void loadData(boolean resetScrollPos) {
        // When this page's preload is not ready, a start spinner is shown first; page 1 is
        // requested in either case.
        boolean preloadReady = Preloader.getInstance()
                .isReady("alibwapp://page.bw/bean/list", GlobalService.getAppContext());

        if (!preloadReady) {
            showStartProgress();
        }
        requestFirstPage(resetScrollPos);
    }

    /**
     * 用户拉动滚动条触底“加载更多”时调用该方法
     */
    public void loadNextPage() {
        // Ignored while any request runs, including a page-1 reload.
        if (loading) {
            return;
        }

        if (!hasMore) {
            dispatchLocalEvent(1005, null);
            return;
        }

        // Set before fetching so repeated scroll events do not send duplicate requests; every
        // callback clears it.
        loading = true;
        beansHelper.fetchBeans(selectedType, pageIndex + 1, pageSize, false);
    }

    /**
     * 请求第1页的公仔币数据
     *
     * @param resetScrollPos 表示是否在加载完数据后，定位到整个列表的首项
     */
    public void requestFirstPage(boolean resetScrollPos) {
        // A call made while a request runs is dropped; only banner changes are replayed later,
        // through typeChanged.
        if (loading) {
            return;
        }
        // Resetting pageIndex to 0 makes the fetch ask for page 1, and refreshing tells onSuccess
        // to replace the rows.
        refreshing = true;
        loading = true;
        pageIndex = 0;
        beansHelper.fetchBeans(selectedType, pageIndex + 1, pageSize, resetScrollPos);
    }

    private void retryLoad() {
        // Checked before the spinner and the tracking event, so a retry during a running request
        // does nothing at all.
        if (loading) {
            return;
        }
        showStartProgress();
        BWUsertrack.commitButtonEvent("btn_empty_goto_refresh");
        requestFirstPage(false);
    }

    @Override
    public void onDestroy() {
        // destroyed makes every response callback return at once; bannerPending goes back to its
        // initial value.
        destroyed = true;
        bannerPending = true;
        super.onDestroy();
    }

    /**
     * When a type change is pending, clears the flag and loading (otherwise requestFirstPage would
     * return early), starts page 1 for selectedType and returns true so the caller drops its stale
     * result.
     */
    private boolean refreshForNewType() {
        if (!typeChanged) {
            return false;
        }
        typeChanged = false;
        loading = false;
        requestFirstPage(false);
        return true;
    }

    private void loadActionTypes(BeanActionType[] types) {
        // Only the first call sets up the banner; later types are ignored until onDestroy resets
        // bannerPending.
        if (!bannerPending) {
            return; // 只要进行第1次设置
        }
        bannerPending = false;

        actionTypes = types;
        // Names keep the order of types, so a banner index maps back to actionTypes.
        List<String> typeNames = new ArrayList<>();
        for (BeanActionType t : actionTypes) {
            typeNames.add(t.name);
        }
        dispatchLocalEvent(1006, typeNames);
    }

    /**
     * Used by the empty-state button; opens the game page and logs the tap.
     */
    public void gotoGame() {
        UrlHelper.openUrl(context, "alibwapp://page.bw/main?internal=game");
        BWUsertrack.commitButtonEvent("btn_empty_goto_game");
    }

    /**
     * Each helper sets one ProgressInfo status: start while page 1 loads, stop when rows or a
     * login error are shown, error and empty as chosen in the callbacks.
     */
    private void showStartProgress() {
        progressInfo.status.set(ProgressInfo.Status.start);
    }

    private void showStopProgress() {
        progressInfo.status.set(ProgressInfo.Status.stop);
    }

    private void showErrorProgress() {
        progressInfo.status.set(ProgressInfo.Status.error);
    }

    private void showEmptyProgress() {
        progressInfo.status.set(ProgressInfo.Status.empty);
    }

    private void trackEmptyList() {
        BWUsertrack.commitEvent("event_bean_list_empty", null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Page tracking starts on resume and ends in onPause.
        BWUsertrack.enterPage(context, "page_bean_list");
    }

    @Override
    public void onPause() {
        super.onPause();

        BWUsertrack.leavePage(context);
    }

}
