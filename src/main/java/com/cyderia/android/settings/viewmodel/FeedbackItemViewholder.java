/*
 * Binds each FeedbackItem into a list row: the constructor attaches a data binding to the row's
 * root view and creates one FeedBackItemViewModel, which bindDataToBinder refills for each item.
 */
package com.cyderia.android.settings.viewmodel;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.cyderia.android.settings.FeedbackItemDatabinding;
import com.cyderia.android.settings.model.FeedbackItem;

public class FeedbackItemViewholder implements IDataBinder<FeedbackItem> {
    private FeedbackItemDatabinding mItemDatabinding;
    private FeedBackItemViewModel mItemViewModel;

    public FeedbackItemViewholder(View rootView) {
        this.mItemDatabinding = (FeedbackItemDatabinding) DataBindingUtil.bind(rootView);
        this.mItemViewModel = new FeedBackItemViewModel();
    }

    @Override
    public void bindDataToBinder(FeedbackItem data, int adapterPosition, int itemViewType) {
        // One view model serves every item bound here; setItem overwrites the previous values
        // before the model is handed to the binding.
        this.mItemViewModel.setItem(data);
        this.mItemDatabinding.setViewModel(this.mItemViewModel);
    }
}
