/*
 * Backs one paged coupon list whose state filter is picked from a banner. refresh and loadMore
 * build page requests on one shared query object, and one response listener applies successes,
 * failures and network errors to the adapter and to progressInfo's status. The loading flag lets
 * only one request run at a time. A filter change during a request sets reloadPending, so
 * restartIfStale discards that response and starts a new refresh. The first successful refresh
 * publishes the filter labels once, and the destroyed flag stops callbacks from changing state
 * after onDestroy.
 */
package com.cyderia.android.coupon.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.text.format.DateUtils;
import android.view.View;

import com.alibaba.android.easyadapter.EasyListAdapter;
import com.alibaba.android.mvvm.event.ILocalEventService;
import com.alibaba.preloader.Preloader;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.business.beansbanner.BeansBannerView;
import com.cyderia.android.base.business.coupon.CouponInfo;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressEmptyData;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.coupon.R;
import com.cyderia.android.coupon.data.CouponActionType;
import com.cyderia.android.coupon.data.CouponListInfo;
import com.cyderia.android.coupon.network.QueryCouponOrderList;
import com.cyderia.android.coupon.viewholder.CouponMineItemHolder;
import com.cyderia.android.utils.ToastUtil;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 我的券列表ViewModel
 */
public class MyNewCouponListViewModel extends BaseViewModel {
    /**
     * Sent as pageSize in every request.
     */
    public final int pageSize = 10;

    public ObservableField<Boolean> hasCoupons = new ObservableField<Boolean>(false);
    /**
     * Hidden only when a failure or network error leaves the adapter empty, and shown again by the
     * next success.
     */
    public ObservableField<Boolean> listVisible = new ObservableField<Boolean>(true);

    /**
     * Stored by the first successful refresh. selectListener indexes into it by banner position.
     */
    private CouponActionType[] actionTypes;
    public EasyListAdapter adapter;
    public ProgressInfo progressInfo;

    /**
     * Counts the pages loaded so far. Requests ask for pageIndex + 1 and each success increments
     * it, so a refresh resets it to 0 and asks for page 1.
     */
    private int pageIndex = 0;
    /**
     * Filter used until a banner selection replaces it with the chosen action type.
     */
    private String couponState = "1001";
    /**
     * Tells the next handled response that it belongs to a refresh, so the adapter is cleared
     * first.
     */
    private boolean refreshing;

    /**
     * Set before each request and cleared by the callback that handles its response; while set,
     * new requests are dropped.
     */
    private boolean loading = false;
    private boolean destroyed = false;
    private boolean hasMore = false;
    /**
     * Set when the tab changes while a request is in flight; that response is discarded and the
     * list is reloaded for the new state.
     */
    private boolean reloadPending = false;
    /**
     * Allows dispatchActionTypes to publish labels once; onDestroy resets it.
     */
    private boolean typesPending = true;

    /**
     * One query object serves both refreshes and page loads.
     */
    private QueryCouponOrderList couponQuery;

    public MyNewCouponListViewModel(Context context, ILocalEventService localEventService) {
        super(context, localEventService);
        destroyed = false;
        adapter = new EasyListAdapter(context);
        adapter.setParent(context);
        adapter.addItemType(CouponInfo.class, CouponMineItemHolder.class, R.layout.coupon_mine_item);
        couponQuery = new QueryCouponOrderList();

        progressInfo = new ProgressInfo();
        // The empty-state button opens the buy center, and the retry button re-runs a refresh.
        progressInfo.emptyProgress = new CustomProgress.IEmptyProgress() {
            @Override
            public void onEmptyProgress() {
                goToBuyCenter();
            }
        };

        progressInfo.retryProgress = new CustomProgress.IRetryProgress() {
            @Override
            public void onRetryProgress() {
                retry();
            }
        };

        progressInfo.emptyData = new ProgressEmptyData();
        progressInfo.emptyData.buttonText = "去购买";
        if (!UserLogin.isLoggedIn()) {
            listVisible.set(true);
        }
    }

    public void loadData(boolean refresh) {
        // The spinner shows only if the preloader has nothing ready for that address. The flag is
        // passed on to refresh.
        if (!Preloader.getInstance().isReady("alibwapp://page.bw/bean/list", GlobalService.getAppContext())) {
            showLoadingState();
        }
        refresh(refresh);
    }

    public void loadMore() {
        // Ignored during a request. When no more pages exist, event 19 is sent instead of a
        // request.
        if (loading) {
            return;
        }
        if (!hasMore) {
            dispatchLocalEvent(19, null);
            return;
        }

        loading = true;
        Map params = new HashMap();
        params.put("pageNo", pageIndex + 1);
        params.put("couponState", couponState);
        params.put("pageSize", pageSize);
        couponQuery.preloadData(false, params, responseListener);
    }

    public void refresh(boolean cacheFirst) {
        // Returns early during a request. selectListener relies on reloadPending to restart once
        // the in-flight response arrives.
        if (loading) {
            return;
        }
        refreshing = true;
        loading = true;
        pageIndex = 0;
        Map params = new HashMap();
        params.put("pageNo", pageIndex + 1);
        params.put("couponState", couponState);
        params.put("pageSize", pageSize);
        couponQuery.preloadData(false, params, responseListener);
    }

    /**
     * Does nothing during a request; otherwise it shows the spinner, logs the click and refreshes.
     */
    private void retry() {
        if (loading) {
            return;
        }
        showLoadingState();
        BWUsertrack.commitButtonEvent("btn_empty_goto_refresh", new String[0]);
        refresh(false);
    }

    @Override
    public void onDestroy() {
        // From here on, every listener callback returns without changes. Resetting typesPending
        // lets a later successful refresh publish labels again.
        this.destroyed = true;
        typesPending = true;
        super.onDestroy();
    }

    private IResponseListener responseListener = new IResponseListener() {
        @Override
        public void onSuccess(int pageIndex, Object result) {
            // A response is applied only if the model is alive and no filter change arrived
            // meanwhile; otherwise restartIfStale has already started a new refresh.
            if (!destroyed && !restartIfStale()) {
                listVisible.set(true);
                // The outer field is qualified because the callback parameter shadows it; the page
                // number passed to the callback is not used.
                MyNewCouponListViewModel.this.pageIndex++;
                loading = false;
                dispatchLocalEvent(17, null);
                CouponListInfo couponListInfo = (CouponListInfo) result;
                // Items are cleared only on refresh, so load-more appends. The two filter types
                // are built here and published at most once.
                if (refreshing) {
                    adapter.clear();
                    CouponActionType[] actionTypes = new CouponActionType[2];
                    actionTypes[0] = new CouponActionType("1001", "有效券");
                    actionTypes[1] = new CouponActionType("3", "已失效券");
                    dispatchActionTypes(actionTypes);
                    refreshing = false;
                }
                adapter.addAll(couponListInfo.coupons);
                // Emptiness is judged on the whole adapter after appending, so an empty later page
                // keeps existing items on screen.
                if (adapter.isEmpty()) {
                    hasCoupons.set(false);
                    showEmptyState();
                    trackEmptyList();
                } else {
                    showContentState();
                    hasCoupons.set(true);
                }
                adapter.notifyDataSetChanged();
                // Taken from the response, and gates the next loadMore.
                hasMore = couponListInfo.hasMore;
            }
        }

        @Override
        public void onFailure(ApiResponse apiResponse) {
            if (!destroyed && !restartIfStale()) {
                loading = false;
                if (refreshing) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                // A login error shows an empty content state, not the error view, and keeps the
                // list visible.
                if (apiResponse.code.equals("FAIL_USER_LOGIN_ERROR")) {
                    showContentState();
                    listVisible.set(true);
                    hasCoupons.set(false);
                } else if (adapter.isEmpty()) {
                    listVisible.set(false);
                    hasCoupons.set(false);
                    showErrorState();
                } else {
                    listVisible.set(true);
                    hasCoupons.set(true);
                    showContentState();
                }
                // The server message is toasted only for this code; other failures rely on the
                // status views.
                if ("ERR_NO_ALIPAY_ID".equals(apiResponse.code)) {
                    ToastUtil.showToast(context, apiResponse.message);
                }
                // Event 18 ends both failure paths, while success sends event 17.
                dispatchLocalEvent(18, null);
            }
        }

        @Override
        public void onNetError() {
            if (!destroyed && !restartIfStale()) {
                loading = false;
                if (refreshing) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                if (adapter.isEmpty()) {
                    listVisible.set(false);
                    hasCoupons.set(false);
                    showErrorState();
                } else {
                    listVisible.set(true);
                    hasCoupons.set(true);
                    showContentState();
                }
                dispatchLocalEvent(18, null);
            }
        }
    };

    public PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            // The label shows the current date and time. Whether the header is shown decides
            // between refresh and load-more.
            String label = DateUtils.formatDateTime(refreshView.getContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            if (refreshView.getHeaderLayout().isShown()) {
                refresh(false);
            } else {
                loadMore();
            }
        }
    };

    public BeansBannerView.SelectListener selectListener = new BeansBannerView.SelectListener() {
        @Override
        public void onSelectItem(int position) {
            // The new filter is stored first. During a request, the refresh below returns early,
            // and the pending flag makes the next response restart with this filter.
            couponState = actionTypes[position].type;
            if (loading) {
                reloadPending = true;
            }
            refresh(false);
        }
    };

    public View.OnClickListener rechargeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ToastUtil.showToast(view.getContext(), "这里添加充值逻辑");
        }
    };

    private void dispatchActionTypes(CouponActionType[] actionTypes) {
        // Only the first call stores the types and sends their labels as event 20. Later calls are
        // ignored until onDestroy resets the flag.
        if (typesPending) {
            typesPending = false;
            this.actionTypes = actionTypes;
            List<String> items = new ArrayList<>();
            for (CouponActionType actionType : this.actionTypes) {
                items.add(actionType.label);
            }
            dispatchLocalEvent(20, items);
        }
    }

    /**
     * loading is cleared before calling refresh, because refresh would otherwise return at once.
     * Returning true makes the caller discard its response.
     */
    private boolean restartIfStale() {
        if (!reloadPending) {
            return false;
        }
        reloadPending = false;
        loading = false;
        refresh(false);
        return true;
    }

    public void goToBuyCenter() {
        UrlHelper.openUrl(context, "alibwapp://page.bw/coupon/buycenter");
    }

    private void showLoadingState() {
        progressInfo.status.set(ProgressInfo.Status.start);
    }

    private void showContentState() {
        progressInfo.status.set(ProgressInfo.Status.stop);
    }

    private void showErrorState() {
        progressInfo.status.set(ProgressInfo.Status.error);
    }

    private void showEmptyState() {
        progressInfo.status.set(ProgressInfo.Status.empty);
    }

    private void trackEmptyList() {
        BWUsertrack.commitEvent("event_bean_list_empty", (Properties) null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page entry and exit are tracked in step with resume and pause.
        BWUsertrack.enterPage(context, "page_bean_list");
    }

    @Override
    public void onPause() {
        super.onPause();
        BWUsertrack.leavePage(context);
    }
}
