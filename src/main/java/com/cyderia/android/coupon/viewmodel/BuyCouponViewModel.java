/*
 * Reuses the shared buy-coupon view model, except that showProgress is overridden to forward its
 * flag as local event 12.
 */
package com.cyderia.android.coupon.viewmodel;

import android.content.Context;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.business.coupon.detail.BuyCouponNormalViewModel;

public class BuyCouponViewModel extends BuyCouponNormalViewModel {
    public BuyCouponViewModel(Context context, IEventService eventService) {
        super(context, eventService);
    }

    @Override
    public void showProgress(boolean show) {
        dispatchLocalEvent(12, show);
    }
}
