/*
 * Drives a three-tab coupon screen built on CommonTabViewModel. Each tab index maps to a
 * couponState value that is sent with its paged list requests, and loaded pages pass through
 * onDataLoaded before the parent stores them. An edit mode shared by all tabs lets the user mark
 * coupons, select all, and delete the marked ones through a separate delete request; the tab is
 * then reloaded. Local events handled in onInterceptEvent toggle edit mode, reset it, or refresh
 * tab 1 after one of its items changes. selectTab clears edit state before switching, and reloads
 * a tab when it is empty or flagged stale.
 */
package com.cyderia.android.coupon.viewmodel;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.view.View;

import com.alibaba.android.easyadapter.EasyRecyclerViewAdapter;
import com.alibaba.android.mvvm.event.IEventService;
import com.alibaba.preloader.Preloader;
import com.cyderia.android.base.business.coupon.CouponInfo;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.ErrorInfoUtil;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.coupon.R;
import com.cyderia.android.coupon.common.CommonTabViewModel;
import com.cyderia.android.coupon.data.CouponListInfo;
import com.cyderia.android.coupon.data.ResultInfo;
import com.cyderia.android.coupon.network.QueryCouponOrderList;
import com.cyderia.android.coupon.network.QueryDeleteCouponClient;
import com.cyderia.android.utils.ScreenUtil;
import com.cyderia.android.utils.ToastUtil;
import com.taobao.statistic.CT;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class MyCouponViewModel extends CommonTabViewModel {
    /**
     * 编辑模式
     */
    public ObservableBoolean editMode = new ObservableBoolean(false);
    /**
     * Recomputed from the current tab's list size each time edit mode is toggled; it starts true.
     */
    public ObservableBoolean hasItems = new ObservableBoolean(true);
    /**
     * Drawable id for the select-all checkbox. It is reset to unchecked on every edit toggle and
     * on event 1, while allSelected changes only in onSelectAllClick.
     */
    public ObservableInt selectAllIcon = new ObservableInt(R.drawable.ic_coupon_checkbox_unchecked);

    /**
     * Indexed by tab position: tab 0 sends "1", tab 1 sends "2" and tab 2 sends "3". The value
     * goes out as couponState in list requests and as applyStatus in deletes, so a tab index must
     * stay below 3.
     */
    private String[] couponStates = new String[]{"1", "2", "3"};
    /**
     * Flipped by each select-all click, and also copied onto items of later pages that load while
     * edit mode is on.
     */
    private boolean allSelected;
    /**
     * Set when an item of tab 1 changes through event 9. The next switch to a different tab
     * reloads that tab even if it has items, then clears the flag.
     */
    boolean needReload;

    public MyCouponViewModel(Context context, IEventService eventService) {
        super(context, eventService);
        // The spinner starts only when the preloader has no data ready for this page.
        if (!Preloader.getInstance().isReady("alibwapp://page.bw/coupon/mine", GlobalService.getAppContext())) {
            progress.status.set(ProgressInfo.Status.start);
        }
    }

    @Override
    public void reload() {
        // Always refreshes tab 0, whichever tab is current.
        requestData(0, true, true);
    }

    @Override
    public Map getRequestParams(int mCurrentTab) {
        Map params = new HashMap();
        // pageNo is a string built from the parent's page counter for the tab, and pageSize is the
        // integer 10. For example, tab 2 with counter 3 sends pageNo "3" and couponState "3".
        params.put("pageNo", "" + pageIndexes[mCurrentTab]);
        params.put("couponState", couponStates[mCurrentTab]);
        params.put("pageSize", 10);
        return params;
    }

    /**
     * pageIndex is used as a tab count here. Each of the first pageIndex tabs gets a list query
     * and an empty-state action, which logs the click and opens the buy center. Exactly three
     * titles are added, so the count is expected to match.
     */
    public void onCouponsLoaded(int pageIndex, CouponListInfo couponListInfo) {
        super.initTabs(pageIndex);
        tabTitles.add("可用券");
        tabTitles.add("未领券");
        tabTitles.add("失效券");
        for (int i = 0; i < pageIndex; i++) {
            preloaders.add(new QueryCouponOrderList());
            progressInfos.get(i).emptyData.type = 2;
            progressInfos.get(i).emptyProgress = new CustomProgress.IEmptyProgress() {
                @Override
                public void onEmptyProgress() {
                    BWUsertrack.commitControlEvent(CT.Button, "btn_empty_goto_buy_coupon", new String[0]);
                    UrlHelper.openUrl(context, "alibwapp://page.bw/coupon/buycenter?spm=a2126.8832544.0.0");
                }
            };
        }
        // A 2dp indicator height is converted to pixels, and the tab colors are read from
        // resources.
        tabIndicatorHeight = ScreenUtil.dpToPx(context, 2.0F);
        normalTabColor = context.getResources().getColor(R.color.color_gray_2);
        selectedTabColor = context.getResources().getColor(R.color.black);
        // Event 2 is sent only after titles, queries and styling are all set.
        dispatchLocalEvent(2, null);
    }

    @Override
    public boolean onInterceptEvent(int type, Object event) {
        boolean result = false;
        if (type == -8000) {
            //编辑模式
            boolean newEditMode = !editMode.get();
            // The label is dispatched before editMode changes. Toggling flips isShowDeleted on
            // every item of the current tab but leaves existing isNeedDeleted marks alone.
            dispatchLocalEvent(4, newEditMode ? "完成" : "编辑");
            editMode.set(newEditMode);
            List<CouponInfo> couponInfos = adapters.get(currentTab).getData();
            for (CouponInfo item : couponInfos) {
                item.isShowDeleted = newEditMode;
            }
            adapters.get(currentTab).notifyDataSetChanged();
            hasItems.set(couponInfos != null && couponInfos.size() > 0);
            selectAllIcon.set(R.drawable.ic_coupon_checkbox_unchecked);
        } else if (type == 1) {
            // Ends edit mode and unchecks the icon without touching item flags or allSelected.
            selectAllIcon.set(R.drawable.ic_coupon_checkbox_unchecked);
            editMode.set(false);
        } else if (type == 9) {
            // The payload is an item of tab 1, matched by reference identity; when no match is
            // found the index stays 0.
            CouponInfo launchTimesItem = (CouponInfo) event;
            needReload = true;
            List<CouponInfo> couponInfos = adapters.get(1).getData();
            int launchTimesIndex = 0;
            for (int i = 0; i < couponInfos.size(); i++) {
                if (couponInfos.get(i) == launchTimesItem) {
                    launchTimesIndex = i;
                    break;
                }
            }
            // With no copies left (totalCount minus sentCount at or below zero, for example 5 and
            // 5) the whole tab reloads; otherwise only that row is redrawn.
            if ((launchTimesItem.totalCount - launchTimesItem.sentCount) <= 0) {
                requestData(1, true, true);
            } else {
                adapters.get(1).notifyItemChanged(launchTimesIndex);
            }
            return true;
        } else if (type == 8) {
            //未领券单独的刷新事件
            boolean start = (boolean) event;
            if (start) {
                progressInfos.get(1).status.set(ProgressInfo.Status.start);
            } else {
                List list = adapters.get(1).getData();
                if (list == null || list.size() == 0) {
                    progressInfos.get(1).status.set(ProgressInfo.Status.empty);
                } else {
                    progressInfos.get(1).status.set(ProgressInfo.Status.stop);
                }
            }
            result = true;
        } else {
            // Unhandled types go to the parent, and its result is returned.
            result = super.onInterceptEvent(type, event);
        }
        return result;
    }

    @Override
    public void selectTab(int position) {
        // Leaving a tab in edit mode clears both flags on its items and sends event 1 with the old
        // tab index before currentTab changes.
        if (editMode.get()) {
            editMode.set(false);
            List<CouponInfo> couponInfos = adapters.get(currentTab).getData();
            for (CouponInfo item : couponInfos) {
                item.isNeedDeleted = false;
                item.isShowDeleted = false;
            }
            adapters.get(currentTab).notifyDataSetChanged();
            dispatchLocalEvent(1, currentTab);
        }
        // The event 4 label depends on the target tab's list: a non-empty list gets the edit
        // label, an empty one gets an empty string.
        if (adapters.get(position).getData().size() > 0) {
            dispatchLocalEvent(4, "编辑");
        } else {
            dispatchLocalEvent(4, "");
        }
        // Reselecting the current tab never sends a request. A different tab loads only when it is
        // empty or needReload is set.
        if (currentTab != position) {
            currentTab = position;
            if (adapters.get(currentTab).getItemCount() == 0 || needReload) {
                needReload = false;
                requestData(currentTab, true, true);
            }
        }
    }

    /**
     * 全选/全不选
     */
    public void onSelectAllClick(View view) {
        // Sets every item of the current tab to the new state and forces its delete checkbox to
        // show.
        allSelected = !allSelected;
        selectAllIcon.set(allSelected ? R.drawable.ic_coupon_checkbox_checked : R.drawable.ic_coupon_checkbox_unchecked);
        EasyRecyclerViewAdapter adapter = adapters.get(currentTab);
        List<CouponInfo> couponInfos = adapter.getData();
        for (CouponInfo item : couponInfos) {
            item.isNeedDeleted = allSelected;
            item.isShowDeleted = true;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除按钮点击
     */
    public void onDeleteClick(View view) {
        // The tab is captured so that the callbacks update the tab where the delete started, even
        // if the user switches tabs before the response.
        final int tab = currentTab;
        EasyRecyclerViewAdapter adapter = adapters.get(tab);
        QueryDeleteCouponClient preloader = new QueryDeleteCouponClient();
        Map map = new HashMap();
        StringBuilder stringBuilder = new StringBuilder();
        List<CouponInfo> couponInfos = adapter.getData();
        for (CouponInfo item : couponInfos) {
            if (item.isNeedDeleted) {
                // IDs are joined with a trailing comma, which is removed below. For example, IDs 7
                // and 9 become "7,9".
                stringBuilder.append(item.couponID + ",");
            }
        }
        // With nothing marked, a toast is shown and no request is sent.
        if (stringBuilder.length() < 1) {
            ToastUtil.showToast(context, "没有选中需要删除的券");
        } else {
            progressInfos.get(tab).status.set(ProgressInfo.Status.start);
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            map.put("couponKeys", stringBuilder.toString());
            map.put("applyStatus", couponStates[tab]);
            preloader.requestWithListener(map,
                    new IResponseListener() {
                        @Override
                        public void onSuccess(int pageIndex, Object result) {
                            // The result is cast to a list of ResultInfo without a type check.
                            handleDeleteResult(pageIndex, (List) result);
                        }

                        public void handleDeleteResult(int pageIndex, List<ResultInfo> resultInfos) {
                            // An empty result list is treated as failure, so the spinner is
                            // stopped here as in the other failure paths.
                            if (resultInfos.size() == 0) {
                                ToastUtil.showToast(context, "删除失败,请稍后再试");
                                progressInfos.get(tab).status.set(ProgressInfo.Status.stop);
                            } else {
                                // On success, event 4 gets an empty label, event 1 ends edit mode
                                // for this tab, and the tab reloads. The spinner started above is
                                // left for the reload to settle.
                                dispatchLocalEvent(4, "");
                                dispatchLocalEvent(1, tab);
                                requestData(tab, true, true);
                            }
                        }

                        @Override
                        public void onFailure(ApiResponse response) {
                            ToastUtil.showToast(context, ErrorInfoUtil.getDisplayMessage(response));
                            progressInfos.get(tab).status.set(ProgressInfo.Status.stop);
                        }

                        @Override
                        public void onNetError() {
                            ToastUtil.showToast(context, ErrorInfoUtil.getNetworkErrorMessage());
                            progressInfos.get(tab).status.set(ProgressInfo.Status.stop);
                        }
                    });
        }
    }

    @Override
    protected void onDataLoaded(int pageIndex, boolean init, CouponListInfo couponListInfo, boolean isRefresh) {
        // An empty list is tracked only for tab 0, whether the info is null, its list is null or
        // it has zero coupons.
        if (pageIndex == 0 && (couponListInfo == null || couponListInfo.coupons == null || couponListInfo.coupons.size() == 0)) {
            BWUsertrack.commitEvent("event_coupon_mine_empty", (Properties) null);
        }
        // Like the check above, coupons is checked for null before its size is read.
        if (!editMode.get() && couponListInfo != null && couponListInfo.coupons != null && couponListInfo.coupons.size() > 0) {
            //有数据显示编辑按钮
            dispatchLocalEvent(4, "编辑");
        }
        // A fresh load during edit mode sends event 1 for that tab. An appended page instead gets
        // delete boxes shown and marks copied from allSelected.
        if (init && editMode.get()) {
            dispatchLocalEvent(1, pageIndex);
        }
        if (!init && editMode.get()) {
            List<CouponInfo> couponInfos = couponListInfo.coupons;
            for (CouponInfo couponInfo : couponInfos) {
                couponInfo.isShowDeleted = true;
                couponInfo.isNeedDeleted = allSelected;
            }
        }
        // Item flags are set before the parent stores the page.
        super.onDataLoaded(pageIndex, init, couponListInfo, isRefresh);
    }

    /**
     * Switches to tab 1 through event 13 only if it is not already current, then always reloads
     * it.
     */
    public void showUnusedTab() {
        if (currentTab != 1) {
            dispatchLocalEvent(13, 1);
        }
        requestData(1, true, true);
    }

}
