/*
 * Binds a NullInfo into a RebateMoreInfoViewModel and sets that view model on the row's data
 * binding. One view model serves the holder for its whole life, and it is destroyed each time the
 * row is detached from the window.
 */
package com.cyderia.android.home.viewholder;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.cyderia.android.home.data.NullInfo;
import com.cyderia.android.home.databinding.RebateListItemMoreBinding;
import com.cyderia.android.home.viewmodel.RebateMoreInfoViewModel;

public class HomeRebateViewMoreHolder extends RecyclerView.ViewHolder implements IDataBinder<NullInfo> {

    private RebateListItemMoreBinding mRebateListItemMoreBinding;
    private RebateMoreInfoViewModel mRebateMoreInfoViewModel;

    public HomeRebateViewMoreHolder(View itemView) {
        super(itemView);
        mRebateListItemMoreBinding = DataBindingUtil.bind(itemView);
        mRebateMoreInfoViewModel = new RebateMoreInfoViewModel(itemView.getContext());
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (mRebateMoreInfoViewModel != null) {
                    mRebateMoreInfoViewModel.onDestroy();
                }
            }
        });

    }

    @Override
    public void bindDataToBinder(NullInfo data, int position, int viewType) {
        // Even with the type NullInfo, a null reference still hides the row; only a non-null
        // instance makes the row visible and reaches bindInfo.
        if (data == null) {
            itemView.setVisibility(View.GONE);
            return;
        }

        itemView.setVisibility(View.VISIBLE);
        // The data is bound before setViewModel, so the binding reads the new state when the view
        // model is attached.
        mRebateMoreInfoViewModel.bindInfo(data);
        mRebateListItemMoreBinding.setViewModel(mRebateMoreInfoViewModel);
    }
}
