/*
 * Shows one rebate row by feeding a RebateInfo into a RebateInfoViewModel and setting that view
 * model on the row's data binding. The view model is made once per holder and reused across binds.
 * Its onDestroy runs whenever the row is detached from the window.
 */
package com.cyderia.android.home.viewholder;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.cyderia.android.home.data.RebateInfo;
import com.cyderia.android.home.databinding.RebateListItemBinding;
import com.cyderia.android.home.viewmodel.RebateInfoViewModel;

public class HomeRebateViewHolder extends RecyclerView.ViewHolder implements IDataBinder<RebateInfo> {

    private RebateListItemBinding mRebateListItemBinding;
    private RebateInfoViewModel mRebateInfoViewModel;

    public HomeRebateViewHolder(View itemView) {
        super(itemView);
        mRebateListItemBinding = DataBindingUtil.bind(itemView);
        mRebateInfoViewModel = new RebateInfoViewModel(itemView.getContext());
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (mRebateInfoViewModel != null) {
                    mRebateInfoViewModel.onDestroy();
                }
            }

        });
    }

    @Override
    public void bindDataToBinder(RebateInfo data, int position, int viewType) {
        // Null data hides the row and skips the view model, so a recycled holder keeps its
        // previous rebate but stays hidden until a non-null bind.
        if (data == null) {
            itemView.setVisibility(View.GONE);
            return;
        }

        itemView.setVisibility(View.VISIBLE);
        mRebateInfoViewModel.bindRebate(data);
        mRebateListItemBinding.setViewModel(mRebateInfoViewModel);
    }
}
