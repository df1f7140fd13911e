/*
 * Data-binding adapters that pass the buyCouponList and totalInfo layout attributes on to the
 * coupon list view and the banner view. Both adapters return early on null input. A null or empty
 * list is also skipped, so the list keeps whatever rows it showed before.
 */
package com.cyderia.android.base.business.coupondialog;

import android.databinding.BindingAdapter;

import com.cyderia.android.base.business.coupondialog.model.BuyCouponItemData;
import com.cyderia.android.base.business.coupondialog.model.BuyCouponTotalInfo;
import com.cyderia.android.base.business.coupondialog.view.BuyCouponBannerView;
import com.cyderia.android.base.business.coupondialog.view.BuyCouponListView;

import java.util.List;

public class BuyCouponDatabindingAdapter {

    @BindingAdapter(value = {"bind:buyCouponList"}, requireAll = true)
    public static void bindCouponList(BuyCouponListView view, List<BuyCouponItemData> datas) {
        if (datas == null || datas.size() <= 0) {
            return;
        }
        if (view != null) {
            view.initView(datas);
        }
    }

    @BindingAdapter(value = {"bind:totalInfo"}, requireAll = true)
    public static void bindTotalInfo(BuyCouponBannerView view, BuyCouponTotalInfo totalInfo) {
        if (view == null || totalInfo == null) {
            return;
        }
        view.setTotalInfo(totalInfo);
    }
}
