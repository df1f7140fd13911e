/*
 * Holds per-tab state for a tabbed coupon list and loads its pages through one preloader per tab.
 * initTabs sizes all the parallel per-tab lists and arrays, but preloaders and titles stay empty
 * and must be filled before requestData or the layout uses them. requestData asks the tab's
 * preloader for a page. onDataLoaded then appends or replaces the adapter items, advances the page
 * index, signals hasMore and sets the progress status. selectTab starts a first load only for a
 * tab not yet loaded, and event 12 toggles the current tab's progress.
 */
package com.cyderia.android.coupon.common;

import android.app.Activity;
import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.alibaba.android.easyadapter.EasyRecyclerViewAdapter;
import com.alibaba.android.mvvm.event.IEventService;
import com.alibaba.android.mvvm.extra.ObservableSignal;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.business.coupon.CouponInfo;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.ErrorInfoUtil;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.anynetwork.PreloaderClient;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressEmptyData;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.coupon.R;
import com.cyderia.android.coupon.data.CouponListInfo;
import com.cyderia.android.coupon.viewholder.CouponItemHolder;
import com.cyderia.android.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommonTabViewModel extends BaseViewModel {
    /**
     * 每个 tab 的列表 adapter
     */
    public ObservableList<EasyRecyclerViewAdapter> adapters;
    /**
     * 信号
     */
    public ObservableSignal tabSignal;
    /**
     * Per tab, fires with the page's hasMore flag after each successful load.
     */
    public List<ObservableSignal> loadSignals; // 加载完成
    public List<PreloaderClient> preloaders;
    public List<ObservableSignal> refreshSignals; // 刷新 index
    /**
     * Starts at 0, so selectTab(0) does nothing until another tab has been selected.
     */
    protected int currentTab; // 当前的位置
    public int tabCount; // tab个数
    public List<String> tabTitles; // tab标题
    public boolean visible = true;
    public List<ProgressInfo> progressInfos;
    public int selectedTabColor;
    public int normalTabColor;
    public int tabIndicatorHeight;
    /**
     * 分页加载的 pageIndex
     */
    public Integer[] pageIndexes;
    /**
     * 数据已经加载过
     */
    public Boolean[] loadedFlags;
    /**
     * 进度条
     */
    public ProgressInfo progress = new ProgressInfo();

    public CommonTabViewModel(Context context, IEventService dispenseService) {
        super(context, dispenseService);
        // Empty and retry taps on the shared progress both go to reload, which does nothing here
        // unless a subclass overrides it.
        progress.emptyProgress = new CustomProgress.IEmptyProgress() {
            @Override
            public void onEmptyProgress() {
                reload();
            }
        };
        progress.retryProgress = new CustomProgress.IRetryProgress() {
            @Override
            public void onRetryProgress() {
                reload();
            }
        };
        progress.emptyData = new ProgressEmptyData();
    }

    public void reload() {
        // can override here
    }

    /**
     * Every per-tab collection is indexed 0..count-1, and all of them must keep the same length.
     */
    public void initTabs(int count) {
        tabCount = count;
        adapters = new ObservableArrayList<EasyRecyclerViewAdapter>();
        // 信号
        tabSignal = new ObservableSignal();
        loadSignals = new ArrayList<>();
        preloaders = new ArrayList<>();
        tabTitles = new ArrayList<>();
        pageIndexes = new Integer[count];
        refreshSignals = new ArrayList<>();
        progressInfos = new ArrayList<>();
        loadedFlags = new Boolean[count];

        for (int index = 0; index < count; index++) {
            EasyRecyclerViewAdapter adapter = new EasyRecyclerViewAdapter(context);
            adapter.setParent(this);
            adapter.addItemType(CouponInfo.class, CouponItemHolder.class, R.layout.coupon_my_coupon_item);
            adapters.add(adapter);
            loadSignals.add(new ObservableSignal());
            pageIndexes[index] = 0;
            refreshSignals.add(new ObservableSignal());
            ProgressInfo info = new ProgressInfo();
            info.emptyData = new ProgressEmptyData();
            info.retryProgress = new CustomProgress.IRetryProgress() {
                @Override
                public void onRetryProgress() {
                    // Retry reloads the tab that is current at tap time, not this info's own
                    // index, without clearing and with the progress view.
                    requestData(currentTab, false, true);
                }
            };
            info.emptyProgress = new CustomProgress.IEmptyProgress() {
                @Override
                public void onEmptyProgress() {
                    requestData(currentTab, false, true);
                }
            };
            progressInfos.add(info);
            loadedFlags[index] = false;
        }
        normalTabColor = context.getResources().getColor(R.color.color_gray_2);
        selectedTabColor = context.getResources().getColor(R.color.black);
    }

    /**
     * The base version returns null, and requestData passes that straight to the preloader.
     */
    public Map getRequestParams(int pageIndex) {
        return null;
    }

    public void requestData(final int index, final boolean showLoading, final boolean showProgress) {

        if (showProgress) {
            progressInfos.get(index).status.set(ProgressInfo.Status.start);
        }

        // showLoading marks a first-page load: the page index resets to 1 and onDataLoaded clears
        // the list.
        if (showLoading) {
            pageIndexes[index] = 1;
        }

        Map params = getRequestParams(index);
        preloaders.get(index).preloadData(showProgress, params, new IResponseListener() {
            @Override
            public void onSuccess(int i, Object obj) {
                CouponListInfo data = (CouponListInfo) obj;
                onDataLoaded(index, showLoading, data, showProgress);
            }

            @Override
            public void onFailure(ApiResponse response) {
                ToastUtil.showToast(context, ErrorInfoUtil.getDisplayMessage(response));
                // Only loads that show progress report errors in the progress view; a login error
                // also finishes the host activity.
                if (showProgress) {
                    if (response.code.equals("FAIL_USER_LOGIN_ERROR")) {
                        ((Activity)context).finish();
                    }
                    progressInfos.get(index).status.set(ProgressInfo.Status.error);
                }
            }

            @Override
            public void onNetError() {
                ToastUtil.showToast(context, ErrorInfoUtil.getNetworkErrorMessage());
                if (showProgress) {
                    progressInfos.get(index).status.set(ProgressInfo.Status.error);
                }
            }

        });
    }

    protected void onDataLoaded(int index, boolean clear, CouponListInfo data, boolean showProgress) {
        if (clear) {
            adapters.get(index).clear();
        }
        // Stores one past the page the server returned; for example, page 3 stores 4.
        pageIndexes[index] = data.pageIndex + 1;
        loadSignals.get(index).sendSignal(data.hasMore);
        EasyRecyclerViewAdapter adapter = adapters.get(index);
        // A non-empty page is appended. An empty cleared load shows the empty state, and an empty
        // silent page-up load shows a no-more-data toast.
        if (data.coupons != null && data.coupons.size() > 0) {
            adapter.addAll(data.coupons);
            adapter.notifyDataSetChanged();
        } else {
            if (clear) {
                adapter.clear();
                adapter.notifyDataSetChanged();
                progressInfos.get(index).status.set(ProgressInfo.Status.empty);
            } else if (!showProgress) {
                ToastUtil.showToast(context, ErrorInfoUtil.getNoMoreDataMessage());
            }
        }
        // With the progress view shown, the status ends as empty or stop depending on whether this
        // page had coupons.
        if (showProgress) {
            if (data.coupons == null || data.coupons.size() == 0) {
                progressInfos.get(index).status.set(ProgressInfo.Status.empty);
            } else {
                progressInfos.get(index).status.set(ProgressInfo.Status.stop);
            }
        }
    }

    public void selectTab(int index) {
        if (currentTab != index) {
            currentTab = index;
            EasyRecyclerViewAdapter adapter = adapters.get(index);
            // loadedFlags stops a tab whose first load returned nothing from fetching again on
            // every selection.
            if (adapter.getItemCount() == 0 && !loadedFlags[index]) {
                loadedFlags[index] = true;
                requestData(index, true, true);
            }
        }
    }

    /**
     * Pull-to-refresh entry point: clear is true for pull-down and false for pull-up, and the
     * progress view is never shown.
     */
    public void loadPage(final int index, final boolean clear) {
        requestData(index, clear, false);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public boolean onInterceptEvent(int eventType, Object param) {
        // event 12 shows or hides the progress of the current tab
        if (eventType == 12) {
            // The param must be a non-null Boolean; unboxing null would throw.
            boolean show = (Boolean) param;
            if (show) {
                progressInfos.get(currentTab).status.set(ProgressInfo.Status.start);
            } else {
                progressInfos.get(currentTab).status.set(ProgressInfo.Status.stop);
            }
            return true;
        }
        // Other events go to the base handler.
        return super.onInterceptEvent(eventType, param);
    }
}
