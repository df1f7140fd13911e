/*
 * Drives a tabbed coupon page. reload fetches a config that lists the categories, and applyConfig
 * turns it into tabs, fills the current tab with the coupons that came with the config, and binds
 * the first one to buyViewModel. Each tab keeps its selected row in selectedPositions and its buy
 * quantity in savedCounts, which selectTab saves and restores when the user switches tabs. Other
 * tabs load lazily on their first visit through requestData, and onDataLoaded marks the selected
 * row when a page arrives. List clicks and the buy button reach this class as events 5 and 6.
 */
package com.cyderia.android.coupon.viewmodel;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.view.View;

import com.alibaba.android.easyadapter.EasyRecyclerViewAdapter;
import com.alibaba.android.mvvm.event.IEventService;
import com.alibaba.preloader.Preloader;
import com.cyderia.android.base.business.coupon.CouponInfo;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.coupon.common.BannerViewModel;
import com.cyderia.android.coupon.common.CommonTabViewModel;
import com.cyderia.android.coupon.data.CouponCategory;
import com.cyderia.android.coupon.data.CouponConfigInfo;
import com.cyderia.android.coupon.data.CouponListInfo;
import com.cyderia.android.coupon.network.QueryCouponConfigClient;
import com.cyderia.android.coupon.network.QueryCouponListClient;
import com.cyderia.android.utils.ScreenUtil;
import com.taobao.statistic.CT;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CouponCenterViewModel extends CommonTabViewModel {
    public ObservableBoolean bannerVisible;
    public BannerViewModel bannerViewModel;
    public BuyCouponViewModel buyViewModel;
    /**
     * One entry per tab, created in applyConfig only when there is at least one tab. selectTab,
     * selectItem and onDataLoaded index into these arrays, so they rely on applyConfig having run.
     */
    public Integer[] selectedPositions;
    public Integer[] savedCounts;
    private boolean bannerEnabled;
    private CouponConfigInfo configInfo;

    public CouponCenterViewModel(Context context, IEventService pageDispatcher) {
        super(context, pageDispatcher);
        bannerVisible = new ObservableBoolean(true);
        bannerEnabled = true;
        bannerViewModel = new BannerViewModel(context, this);
        buyViewModel = new BuyCouponViewModel(context, this);
        buyViewModel.setTrackSpm("a2126.8830491.0.0");
    }

    /**
     * Forwards the count through buyViewModel's upDownListener, the same path its own up/down
     * control uses.
     */
    public void setBuyCount(int count) {
        buyViewModel.upDownListener.onBidChange(count);
    }

    /**
     * Only read in applyConfig, so it must be set before the config arrives to have any effect on
     * the banner.
     */
    public void setBannerEnabled(boolean enabled) {
        bannerEnabled = enabled;
    }

    @Override
    public Map getRequestParams(int index) {
        Map pageInfo = new HashMap();
        pageInfo.put("pageNo", "" + this.pageIndexes[index]);
        pageInfo.put("categoryId", this.configInfo.categories.get(index).id);
        pageInfo.put("pageSize", 10);

        return pageInfo;
    }

    @Override
    public void reload() {
        // The progress view is shown only when the preloader has nothing ready for the buy center
        // page.
        if (!Preloader.getInstance().isReady("alibwapp://page.bw/coupon/buycenter", GlobalService.getAppContext())) {
            progress.status.set(ProgressInfo.Status.start);
        }

        QueryCouponConfigClient request = new QueryCouponConfigClient();
        Map pageInfo = new HashMap();
        pageInfo.put("pageSize", 10);
        request.requestWithListener(pageInfo, new IResponseListener() {
            public void onSuccess(int startIndex, Object info) {
                CouponConfigInfo configInfo = (CouponConfigInfo) info;
                this.handleConfig(startIndex, configInfo);
            }

            private void handleConfig(int startIndex, CouponConfigInfo configInfo) {
                // startIndex is not used; every successful reply is applied as config.
                CouponCenterViewModel.this.applyConfig(configInfo);
            }

            public void onFailure(ApiResponse response) {
                CouponCenterViewModel.this.progress.status.set(ProgressInfo.Status.error);
            }

            public void onNetError() {
                CouponCenterViewModel.this.progress.status.set(ProgressInfo.Status.error);
            }
        });
    }

    protected void applyConfig(CouponConfigInfo configInfo) {
        super.initTabs(configInfo.categories.size());
        this.tabIndicatorHeight = ScreenUtil.dpToPx(this.context, 2.0F);
        // With no categories, the page shows the empty state and none of the per-tab setup below
        // runs.
        if (this.tabCount == 0) {
            this.progress.emptyData.type = 6;
            this.progress.status.set(ProgressInfo.Status.empty);
        } else {
            this.progress.status.set(ProgressInfo.Status.stop);

            int i;
            // Adds one QueryCouponListClient per tab, in tab order.
            for (i = 0; i < this.tabCount; ++i) {
                this.preloaders.add(new QueryCouponListClient());
            }

            for (i = 0; i < this.tabCount; ++i) {
                this.progressInfos.get(i).emptyData.type = 6;
            }

            this.configInfo = configInfo;
            Iterator iterator = configInfo.categories.iterator();

            CouponCategory category;
            while (iterator.hasNext()) {
                category = (CouponCategory) iterator.next();
                this.tabTitles.add(category.name);
            }

            int currentTab = 0;

            // Picks the tab whose category id equals the config's current category; if none
            // matches, tab 0 is used.
            for (i = 0; i < this.tabCount; ++i) {
                if (configInfo.categories.get(i).id.equals(configInfo.category.id)) {
                    currentTab = i;
                    break;
                }
            }

            this.currentTab = currentTab;
            // The config already carries this tab's first page in configInfo.coupons, which is
            // added below, so the next request for this tab asks for page 2.
            this.pageIndexes[currentTab] = 2;
            this.loadSignals.get(currentTab).sendSignal(configInfo.hasMore);

            this.selectedPositions = new Integer[this.tabCount];
            for (i = 0; i < this.tabCount; ++i) {
                this.selectedPositions[i] = 0;
            }
            this.savedCounts = new Integer[this.tabCount];
            for (i = 0; i < this.tabCount; ++i) {
                this.savedCounts[i] = 1;
            }
            // Event 11 tells whether a coupon is bound to buyViewModel: it is true after the first
            // coupon is selected and bound, and false when the tab has no coupons.
            if (configInfo.coupons != null && configInfo.coupons.size() > 0) {
                configInfo.coupons.get(0).isSelected = true;
                this.buyViewModel.bind(configInfo.coupons.get(0));
                this.adapters.get(currentTab).addAll(configInfo.coupons);
                dispatchLocalEvent(11, true);
            } else {
                this.progressInfos.get(currentTab).status.set(ProgressInfo.Status.empty);
                dispatchLocalEvent(11, false);
            }

            // The banner shows only when it is enabled and the config has images.
            if (this.bannerEnabled && configInfo.images != null && configInfo.images.size() > 0) {
                this.bannerVisible.set(true);
                this.bannerViewModel.setImages(configInfo.images);
            } else {
                this.bannerVisible.set(false);
            }

            dispatchLocalEvent(2, null);
        }
    }

    @Override
    public void selectTab(int index) {
        // Tracks every tab tap, including a tap on the tab already shown.
        BWUsertrack.commitControlEvent(CT.Button, "btn_coupon_list_tab", "price=" + this.tabTitles.get(index));

        if (this.currentTab != index) {
            // Saves the quantity of the tab being left, and event 14 sends the saved count of the
            // new tab. For example, leaving tab 0 at quantity 3 and returning to it later sends 3
            // again.
            this.savedCounts[this.currentTab] = this.buyViewModel.getQuantity();
            dispatchLocalEvent(14, this.savedCounts[index]);
            this.currentTab = index;

            // An empty tab is requested only on its first visit; loadedFlags stops a second
            // request while the first is still loading, or after the tab came back empty.
            if (this.adapters.get(this.currentTab).getItemCount() == 0 && !this.loadedFlags[index]) {
                this.loadedFlags[index] = true;
                dispatchLocalEvent(11, false);
                this.requestData(index, true, true);
            } else {
                // Otherwise, the row last selected on that tab is bound to buyViewModel again.
                int intValue = selectedPositions[currentTab];
                List data = this.adapters.get(this.currentTab).getData();
                if (data != null && data.size() > 0) {
                    CouponInfo info = (CouponInfo) this.adapters.get(this.currentTab).getData().get(intValue);
                    buyViewModel.bind(info);
                    dispatchLocalEvent(11, true);
                } else {
                    dispatchLocalEvent(11, false);
                }
            }
        }
    }

    /**
     * Moves the current tab's selection from its stored row to position, and changes nothing
     * unless both indexes are inside the list. For example, with row 0 selected and a click on row
     * 2, row 0 is unmarked, row 2 is marked and bound, and both rows are redrawn.
     */
    private void selectItem(int position) {
        int tab = this.currentTab;
        EasyRecyclerViewAdapter adapter = this.adapters.get(tab);
        List data = adapter.getData();
        int intValue = selectedPositions[tab];
        if (data.size() > position && data.size() > intValue) {
            selectedPositions[tab] = position;
            CouponInfo info = (CouponInfo) data.get(position);
            ((CouponInfo) data.get(intValue)).isSelected = false;
            info.isSelected = true;
            buyViewModel.bind(info);
            dispatchLocalEvent(11, true);
            adapter.notifyItemChanged(intValue);
            adapter.notifyItemChanged(position);
        }
    }

    // 5: a list item was clicked, 6: the buy button was clicked
    public boolean onInterceptEvent(int eventID, Object params) {
        // Events 5 and 6 are consumed here and return true; all other events go to the base class.
        if (eventID == 5) {
            int position = (Integer) params;
            BWUsertrack.commitListItemEvent("listitem_coupon_list", position, new String[0]);
            this.selectItem(position);
        } else if (eventID == 6) {
            BWUsertrack.commitControlEvent(CT.Button, "btn_coupon_list_buy", new String[0]);
            // No view is passed, because the click arrived as an event.
            this.buyViewModel.onPayClicked((View) null);
        } else {
            return super.onInterceptEvent(eventID, params);
        }

        return true;
    }

    @Override
    protected void onDataLoaded(int index, boolean isFirstPage, CouponListInfo info, boolean hasMore) {
        super.onDataLoaded(index, isFirstPage, info, hasMore);
        // A first page starts the tab over: the selection goes back to row 0 and the quantity back
        // to 1. Event 14 is sent only when this tab is on screen.
        if (isFirstPage) {
            this.selectedPositions[index] = 0;
            this.savedCounts[index] = 1;
            if (this.currentTab == index) {
                dispatchLocalEvent(14, this.savedCounts[index]);
            }
        }

        EasyRecyclerViewAdapter adapter = this.adapters.get(index);
        int intValue = selectedPositions[index];
        List data = adapter.getData();
        // The stored row is marked on every page that arrives, so a later page keeps the row
        // chosen before. Only the visible tab rebinds buyViewModel.
        if (data != null && data.size() > 0) {
            CouponInfo info1 = (CouponInfo) data.get(intValue);
            info1.isSelected = true;
            adapter.notifyItemChanged(intValue);
            if (this.currentTab == index) {
                buyViewModel.bind(info1);
                dispatchLocalEvent(11, true);
            }
        }
    }
}
