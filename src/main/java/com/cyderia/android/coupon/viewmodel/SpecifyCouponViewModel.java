/*
 * Drives a one-tab coupon picker for a category, or for the hot list when the category id is -1.
 * reload fetches page 1 and passes it to handleCouponList, which builds the tab, selects the first
 * coupon and binds it to the pay bar; later pages come back through onDataLoaded. selectCoupon,
 * onDataLoaded and selectTab keep selectedIndexes, the coupons' isSelected flags and the pay bar
 * binding in step, and each of them follows a binding change with local event 11. The pieces list
 * is the header text, rebuilt for every selected coupon.
 */
package com.cyderia.android.coupon.viewmodel;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.support.v4.content.ContextCompat;

import com.alibaba.android.easyadapter.EasyRecyclerViewAdapter;
import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.business.coupon.CouponInfo;
import com.cyderia.android.base.business.paybar.PayBarViewModel;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.coupon.R;
import com.cyderia.android.coupon.common.CommonTabViewModel;
import com.cyderia.android.coupon.data.CouponListInfo;
import com.cyderia.android.coupon.network.QueryCouponListClient;
import com.cyderia.android.utils.StringUitls;
import com.cyderia.android.utils.ScreenUtil;
import com.cyderia.android.widget.spannable.SpannableTextView;
import com.taobao.statistic.CT;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecifyCouponViewModel extends CommonTabViewModel {

    /**
     * Holds one adapter position per tab for its selected coupon; it stays null until
     * handleCouponList gets a non-empty list, and the selection and load methods index into it.
     */
    public Integer[] selectedIndexes;     //每个tab当前选中的券索引

    public ObservableArrayList<SpannableTextView.Piece> pieces = new ObservableArrayList<>();

    public PayBarViewModel payBarViewModel;

    private Long categoryId = -1L;  //传入分类id, -1L表示热卖卷
    private boolean showDetail = false;

    /**
     * @param categoryId   传入分类id, -1L表示热卖卷
     */
    public SpecifyCouponViewModel(Context context, IEventService iEventService, String categoryId, boolean showDetail) {
        super(context, iEventService);
        // The id arrives as a string; Long.parseLong throws NumberFormatException for a null or
        // non-numeric value, so the view model can't be built from one.
        this.categoryId = Long.parseLong(categoryId);
        this.showDetail = showDetail;

        payBarViewModel = new BuyCouponViewModel(context, this);
        payBarViewModel.setTrackSpm("a2126.8837681.0.0");
        // Status starts at start, so a loading state shows until a response sets stop, empty or
        // error.
        progress.status.set(ProgressInfo.Status.start);

    }

    @Override
    public Map getRequestParams(int tabIndex) {
        Map params = new HashMap();
        params.put("pageNo", ""+pageIndexes[tabIndex]);
        params.put("categoryId", categoryId);
        params.put("pageSize", 10);
        return params;
    }

    @Override
    public void reload() {
        progress.status.set(ProgressInfo.Status.start);

        Map params = new HashMap();
        params.put("pageNo", "1");
        params.put("categoryId", categoryId);
        params.put("pageSize", 10);

        new QueryCouponListClient().requestWithListener(params, new IResponseListener() {
            @Override
            public void onSuccess(int responseCode, Object response) {
                handleSuccess(responseCode, (CouponListInfo)response);
            }

            public void handleSuccess(int code, CouponListInfo couponList) {
                handleCouponList(couponList);
            }

            @Override
            public void onFailure(ApiResponse anyNetworkError) {
                progress.status.set(ProgressInfo.Status.error);
            }

            @Override
            public void onNetError() {
                progress.status.set(ProgressInfo.Status.error);
            }
        });
    }

    /**
     * Calls initTabs with 1 on both outcomes and always ends with local event 2. A null or empty
     * coupon list sets the empty state and sends event 11 with false; otherwise the tab is filled,
     * the first coupon is selected and event 11 goes out with true.
     */
    public void handleCouponList(CouponListInfo couponList) {
        super.initTabs(1);
        if (couponList.coupons == null || couponList.coupons.size() <= 0) {
            progress.emptyData.type = 6;
            progress.emptyData.desc = "点击刷新";
            progress.status.set(ProgressInfo.Status.empty);
            dispatchLocalEvent(11, false);
        } else {
            for (CouponInfo couponInfo : couponList.coupons) {
                couponInfo.showDetail = showDetail;
            }

            preloaders.add(new QueryCouponListClient());

            visible = false;

            tabTitles.add("热门券");

            adapters.get(0).addAll(couponList.coupons);
            adapters.get(0).notifyDataSetChanged();
            // Page 1 is already loaded, so the next request built by getRequestParams asks for
            // page 2.
            pageIndexes[0] = 2;

            selectedIndexes = new Integer[1];
            selectedIndexes[0] = 0;
            // The model flag, selectedIndexes[0], the header pieces and the pay bar all point at
            // the first coupon.
            couponList.coupons.get(0).isSelected = true;
            buildPieces(couponList.coupons.get(0));
            payBarViewModel.bind(couponList.coupons.get(0));
            progressInfos.get(0).emptyData.type = 6;
            progressInfos.get(0).emptyData.desc = "点击刷新";
            loadSignals.get(currentTab).sendSignal(couponList.hasMore);
            progress.status.set(ProgressInfo.Status.stop);
            dispatchLocalEvent(11, true);
        }

        dispatchLocalEvent(2, null);
    }

    /**
     * Moves the selection within the current tab. The old flag is cleared before the new one is
     * set, so picking the coupon that is already selected leaves it selected. For example, going
     * from 0 to 3 clears item 0, sets item 3, rebinds the pay bar and refreshes only rows 0 and 3.
     */
    private void selectCoupon(int index) {
        EasyRecyclerViewAdapter adapter = adapters.get(currentTab);
        List dataSource = adapter.getData();
        int prevIndex = selectedIndexes[currentTab];
        selectedIndexes[currentTab] = index;
        CouponInfo prevCoupon = (CouponInfo) dataSource.get(prevIndex);
        prevCoupon.isSelected = false;
        CouponInfo selectedCoupon = (CouponInfo) dataSource.get(index);
        selectedCoupon.isSelected = true;
        payBarViewModel.bind(selectedCoupon);
        dispatchLocalEvent(11, true);
        adapter.notifyItemChanged(prevIndex);
        adapter.notifyItemChanged(index);
        buildPieces(selectedCoupon);
    }

    /**
     * Clears the header and rebuilds it: the title, the spacer, a gold icon and caiPoints in
     * yellow at 15dp, four pieces in all. A non-zero giftAmount adds five more (space, extra icon,
     * the same space piece again, gold icon, gift amount), for nine.
     */
    private void buildPieces(CouponInfo coupon) {
        pieces.clear();
        int blackColor = ContextCompat.getColor(context, android.R.color.black);
        int font16 = (int) context.getResources().getDimension(R.dimen.font_size_A8);
        // With categoryId -1 the title is the fixed hot-coupon label; any other id goes through
        // StringUitls.divideToString with 100 and gets the voucher suffix.
        String title = -1L == categoryId ? "热门券" : StringUitls.divideToString(categoryId, 100)+"元代金券";
        SpannableTextView.Piece amountPiece = new SpannableTextView.Piece.Builder(title)
                .textSize(font16)
                .textColor(blackColor)
                .build();
        pieces.add(amountPiece);

        SpannableTextView.Piece spacePiece = new SpannableTextView.Piece.Builder("   送 ")
                .build();

        SpannableTextView.Piece caiBeansIconPiece = new SpannableTextView.Piece.Builder("p")
                .imageResource(R.drawable.ic_beans_banner_gold)
                .build();

        SpannableTextView.Piece caiBeansAmountPiece = new SpannableTextView.Piece.Builder(" " + coupon.caiPoints)
                .textColor(ContextCompat.getColor(context, R.color.color_yellow))
                .textSize(ScreenUtil.dpToPx(context, 15))
                .build();

        pieces.add(spacePiece);
        pieces.add(caiBeansIconPiece);
        pieces.add(caiBeansAmountPiece);

        if (0 != coupon.giftAmount) {
            SpannableTextView.Piece extraSpacePiece = new SpannableTextView.Piece.Builder(" ")
                    .textColor(ContextCompat.getColor(context, R.color.color_yellow))
                    .textSize(ScreenUtil.dpToPx(context, 15))
                    .build();
            pieces.add(extraSpacePiece);

            SpannableTextView.Piece extraAmountIconPiece = new SpannableTextView.Piece.Builder("pe")
                    .imageResource(R.drawable.ic_bean_present_extra)
                    .build();
            pieces.add(extraAmountIconPiece);

            pieces.add(extraSpacePiece);

            SpannableTextView.Piece goldAmountIconPiece = new SpannableTextView.Piece.Builder("p")
                    .imageResource(R.drawable.ic_beans_banner_gold)
                    .build();
            pieces.add(goldAmountIconPiece);

            SpannableTextView.Piece extraAmountPiece = new SpannableTextView.Piece.Builder(" " + coupon.giftAmount)
                    .textColor(ContextCompat.getColor(context, R.color.color_yellow))
                    .textSize(ScreenUtil.dpToPx(context, 15))
                    .build();
            pieces.add(extraAmountPiece);
        }
    }

    @Override
    public boolean onInterceptEvent(int eventId, Object args) {
        boolean handled = true;

        switch(eventId) {
            case 5:
                    int index = (int)args;
                    BWUsertrack.commitListItemEvent("listitem_coupon_hot_list", index);
                    selectCoupon(index);
                    break;
            case 6:
                    BWUsertrack.commitControlEvent(CT.Button, "btn_coupon_hot_list_buy");
                    payBarViewModel.onPayClicked(null);
                    break;
            default:
                    handled = super.onInterceptEvent(eventId, args);
        }

        return handled;
    }

    @Override
    protected void onDataLoaded(int index, boolean isRefresh, CouponListInfo result, boolean hasMore) {
        if (result.coupons != null && result.coupons.size() > 0) {
            for (int i=0; i<result.coupons.size(); i++) {
                result.coupons.get(i).showDetail = showDetail;
            }
        }

        super.onDataLoaded(index, isRefresh, result, hasMore);

        // On a refresh the selection goes back to position 0; a later page keeps the remembered
        // index.
        if (isRefresh) {
            selectedIndexes[index] = 0;
        }
        EasyRecyclerViewAdapter adapter = adapters.get(index);
        int selectedIndex = selectedIndexes[index];
        List dataSource = adapter.getData();
        if (null != dataSource && dataSource.size() > 0) {
            CouponInfo selectedCoupon = (CouponInfo) adapter.getData().get(selectedIndex);
            selectedCoupon.isSelected = true;
            adapter.notifyItemChanged(selectedIndex);

            // Only a load for the visible tab changes the pay bar binding, so a load finishing for
            // another tab leaves the shown coupon alone.
            if (currentTab == index) {
                payBarViewModel.bind(selectedCoupon);
                dispatchLocalEvent(11, true);
            }
        }
    }

    @Override
    public void selectTab(int index) {
        if (currentTab != index) {
            currentTab = index;
            if (adapters.get(currentTab).getItemCount() == 0 && !loadedFlags[index]) {
                loadedFlags[index] = true;
                dispatchLocalEvent(11, false);
                requestData(index, true, true);
            } else {
                int selectedIndex = selectedIndexes[currentTab];

                List dataSource = adapters.get(currentTab).getData();

                if (null != dataSource && dataSource.size() > 0) {
                    CouponInfo selectCoupon = (CouponInfo) dataSource.get(selectedIndex);
                    payBarViewModel.bind(selectCoupon);

                    dispatchLocalEvent(11, true);
                } else {
                    dispatchLocalEvent(11, false);
                }
            }
        }
    }
}
