/*
 * Binds one AwardInfo row to its data-binding layout through a per-row view model. The constructor
 * binds the root view and creates the view model only when the view's context implements
 * ILocalEventService. bindDataToBinder then hands each item, together with the lucky-number
 * layout, to that model and sets the model on the binding. When the row detaches from its window,
 * the model's onDestroy is called.
 */
package com.cyderia.android.award.viewholder;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.award.AwardListItemDatabinding;
import com.cyderia.android.award.model.AwardInfo;
import com.cyderia.android.award.viewmodel.AwardListItemViewModel;

public class AwardListItemViewHolder implements IDataBinder<AwardInfo> {

    private AwardListItemDatabinding mDataBinding;
    private AwardListItemViewModel mViewModel;

    @Override
    public void bindDataToBinder(AwardInfo data, int position, int viewType) {
        // Rows whose context is not an ILocalEventService have no view model, so binding does
        // nothing for them.
        if (null != mViewModel) {
            mViewModel.bind(data, mDataBinding.awardLuckyNumLayout);
            mDataBinding.setViewModel(mViewModel);
            // Applies the binding immediately so the row shows the new item before it is drawn.
            mDataBinding.executePendingBindings();
        }
    }

    public AwardListItemViewHolder(View root) {
        mDataBinding = DataBindingUtil.bind(root);
        if (root.getContext() instanceof ILocalEventService) {
            mViewModel = new AwardListItemViewModel(root.getContext(),
                    (ILocalEventService) root.getContext());
            root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    mViewModel.onDestroy();
                }
            });
        }
    }
}
