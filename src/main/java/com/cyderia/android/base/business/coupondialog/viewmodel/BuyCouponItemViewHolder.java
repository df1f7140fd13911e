/*
 * Binds one coupon list row: it inflates the row's binding and keeps a single
 * BuyCouponItemViewModel for the holder's lifetime. Each bind passes new data to that same view
 * model, and the view model is destroyed when the row leaves the window.
 */
package com.cyderia.android.base.business.coupondialog.viewmodel;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.cyderia.android.base.business.coupondialog.model.BuyCouponItemData;
import com.cyderia.android.base.databinding.BuyCouponItemBinding;

public class BuyCouponItemViewHolder extends RecyclerView.ViewHolder implements IDataBinder<BuyCouponItemData> {

    private BuyCouponItemBinding buyCouponItemBinding;

    private BuyCouponItemViewModel buyCouponItemViewModel;

    public BuyCouponItemViewHolder(final View itemView) {
        super(itemView);
        // The row layout must use data binding for the BuyCouponItemBinding type, or this cast
        // fails.
        buyCouponItemBinding = (BuyCouponItemBinding) DataBindingUtil.bind(itemView);
        buyCouponItemViewModel = new BuyCouponItemViewModel(itemView.getContext());
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Because the view model is created once in the constructor, a row that detaches
                // and is later reattached keeps using this destroyed instance.
                buyCouponItemViewModel.onDestroy();
            }
        });
    }

    @Override
    public void bindDataToBinder(BuyCouponItemData data, int position, int eventType) {
        // Data is bound before the view model is set on the binding, so the first layout pass
        // already sees the title and selection.
        buyCouponItemViewModel.bindItem(data);
        buyCouponItemBinding.setViewModel(buyCouponItemViewModel);
    }
}
