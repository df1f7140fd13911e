/*
 * Presents one coupon row and keeps its selection in step with the others. BindItem fills the
 * title and selection from the data. A click broadcasts 1001 with the coupon key, and every item
 * view model receiving 1001 compares that key with its own to set or clear its selection.
 */
package com.cyderia.android.base.business.coupondialog.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.view.View;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.R;
import com.cyderia.android.base.business.coupondialog.model.BuyCouponItemData;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.utils.StringUitls;

public class BuyCouponItemViewModel extends BaseViewModel {

    public ObservableField<String> titleText = new ObservableField<>();

    public BuyCouponItemData itemData;

    public ObservableField<Boolean> selected = new ObservableField<>(false);

    public BuyCouponItemViewModel(Context context) {
        super(context, (IEventService) context);
    }

    public void bindItem(BuyCouponItemData data) {
        itemData = data;
        // The price is divided by 100 before display, so a price of 500 shows the amount that
        // StringUitls.divideToString formats for 500 divided by 100.
        String title = "购买" + StringUitls.divideToString(Double.valueOf(data.price), 100) + context.getResources().getString(R.string.buy_coupon_item_price);
        title += context.getResources().getString(R.string.buy_coupon_item_beans, data.beanCount);
        titleText.set(title);
        // Reads the flag from the data, so a selection made by onInterceptEvent survives when a
        // recycled row is bound again.
        selected.set(data.selected);
    }

    public void onItemClick(View view) {
        // Dialog and item view models both react to this event: the dialog updates totalInfo, and
        // each item updates its own highlight.
        dispatchLocalEvent(1001, itemData.couponKey);
        BWUsertrack.commitListItemEvent("btn_coupon_dialog_item", itemData.trackParam,
                new String[]{"price=" + itemData.price});
    }

    @Override
    public boolean onInterceptEvent(int code, Object value) {
        if (code == 1001) {
            // Writing the result into itemData keeps the highlight correct after rebinding;
            // exactly one row whose key matches the broadcast stays selected.
            if (itemData.couponKey.equals(value)) {
                itemData.selected = true;
            } else {
                itemData.selected = false;
            }
            selected.set(itemData.selected);
        }
        return super.onInterceptEvent(code, value);
    }
}
