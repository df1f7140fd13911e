/*
 * Data binding adapters that let layout XML hand view models and coupon lists to custom views.
 * Both "bind:viewModel" adapters use the same attribute, and the target view type decides which
 * one runs.
 */
package com.cyderia.android.coupon;

import android.databinding.BindingAdapter;

import com.cyderia.android.base.business.coupon.CouponInfo;
import com.cyderia.android.coupon.common.BannerView;
import com.cyderia.android.coupon.common.BannerViewModel;
import com.cyderia.android.coupon.common.CommonTabContainerLayout;
import com.cyderia.android.coupon.common.CommonTabViewModel;
import com.cyderia.android.coupon.view.CouponCenterRecyclerView;

import java.util.List;

public class DataBindingAdapter {

    @BindingAdapter("bind:viewModel")
    public static void bindCommonTabViewModel(CommonTabContainerLayout commonTabContainerLayout, CommonTabViewModel commonTabViewModelInstance) {
        commonTabContainerLayout.setCommonTabViewModel(commonTabViewModelInstance);
    }

    @BindingAdapter("bind:viewModel")
    public static void bindBannerViewModel(BannerView bannerView, BannerViewModel bannerViewModel) {
        bannerView.setBannerViewModel(bannerViewModel);
    }

    @BindingAdapter("bind:couponList")
    public static void bindCouponList(CouponCenterRecyclerView couponCenterRecyclerView, List<CouponInfo> couponList) {
        // A null or empty list, or a missing view, is ignored, so the list view keeps whatever it
        // last showed instead of being reset to empty.
        if (couponList != null && couponList.size() > 0 && couponCenterRecyclerView != null) {
            couponCenterRecyclerView.initView(couponList);
        }
    }

}
