/*
 * Binds one bean package entry to its data-binding row. Each holder keeps one
 * BeanPackageItemViewModel, refills it on every bind and ends it when the row view leaves the
 * window.
 */
package com.cyderia.android.beans.viewmodel;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.cyderia.android.base.business.beanspackage.BeanPackageItemInfo;
import com.cyderia.android.beans.databinding.BeanPackageItemBinding;

public class BeanPackageItemViewHolder extends RecyclerView.ViewHolder implements IDataBinder<BeanPackageItemInfo> {

    private BeanPackageItemBinding itemBinding;

    private BeanPackageItemViewModel viewModel;

    public BeanPackageItemViewHolder(View view) {
        super(view);

        itemBinding = DataBindingUtil.bind(view);
        viewModel = new BeanPackageItemViewModel(view.getContext());

        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The view model is ended here and not recreated, so the same instance is still
                // used if the view is attached again.
                viewModel.onDestroy();
            }
        });
    }

    @Override
    public void bindDataToBinder(BeanPackageItemInfo data, int parentPosition, int itemPosition) {
        // Fields are filled before the model is set on the binding, and the same instance serves
        // every item this holder shows.
        viewModel.bindInfo(data);
        itemBinding.setViewModel(viewModel);
    }
}
