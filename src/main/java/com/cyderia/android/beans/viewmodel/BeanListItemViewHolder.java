/*
 * Binds a BeanItem to a list row by building a fresh BeanListItemViewModel for each bind and
 * pushing it through the row's BeanListItemDatabinding. An attach-state listener tied to each bind
 * acts on that bind's view model when the row leaves the window. The previous bind's listener is
 * removed first, so one listener stays registered per row.
 */
package com.cyderia.android.beans.viewmodel;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.cyderia.android.beans.model.BeanItem;

public class BeanListItemViewHolder implements IDataBinder<BeanItem> {

    private BeanListItemDatabinding mDatabinding;

    private View.OnAttachStateChangeListener mAttachListener;

    public BeanListItemViewHolder(View itemView) {
        mDatabinding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bindDataToBinder(BeanItem data, int position, int itemCount) {
        final BeanListItemViewModel viewModel = new BeanListItemViewModel();
        viewModel.fillFromItem(data);
        // Without this removal, a recycled row would keep listeners that destroy view models from
        // earlier binds.
        if (mAttachListener != null) {
            mDatabinding.getRoot().removeOnAttachStateChangeListener(mAttachListener);
        }
        mAttachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

                if (viewModel != null) {
                    // Detach destroys the view model currently bound to this row.
                    viewModel.onDestroy();
                }

            }
        };
        mDatabinding.getRoot().addOnAttachStateChangeListener(mAttachListener);
        mDatabinding.setViewModel(viewModel);
        // Binds right away instead of on the next frame, so a recycled row does not briefly show
        // the previous item's values.
        mDatabinding.executePendingBindings();
    }
}
