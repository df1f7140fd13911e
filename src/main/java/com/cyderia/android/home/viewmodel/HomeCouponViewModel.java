/*
 * Holds coupon entries and a display count for a bound list. The constructor fills both through
 * updateCoupons.
 */
package com.cyderia.android.home.viewmodel;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableInt;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.home.data.CouponInfoHolder;

import java.util.List;

public class HomeCouponViewModel extends BaseViewModel {
    public ObservableArrayList<CouponInfoHolder> coupons = new ObservableArrayList<>();
    public ObservableInt displayCount = new ObservableInt();

    public HomeCouponViewModel(Context context, List<CouponInfoHolder> items, int count) {
        super(context);
        updateCoupons(items, count);
    }

    /**
     * Replaces the whole list rather than merging. The display count is stored as given and is not
     * checked against the list size.
     */
    public void updateCoupons(List<CouponInfoHolder> items, int count) {
        coupons.clear();
        coupons.addAll(items);
        displayCount.set(count);
    }
}
