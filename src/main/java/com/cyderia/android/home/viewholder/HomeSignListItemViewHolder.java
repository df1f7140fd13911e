/*
 * Binds a TemplateTaskInfo into a SignInfoViewModel for one sign row and sets that view model on
 * the row's data binding. The view model is created once in the constructor, refilled by
 * bindTaskInfo on every non-null bind, and destroyed whenever the row is detached from the window.
 */
package com.cyderia.android.home.viewholder;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.cyderia.android.base.configservice.data.TemplateTaskInfo;
import com.cyderia.android.home.databinding.SignListItemBinding;
import com.cyderia.android.home.viewmodel.SignInfoViewModel;

public class HomeSignListItemViewHolder extends RecyclerView.ViewHolder implements IDataBinder<TemplateTaskInfo> {

    private SignListItemBinding mSignListItemBinding;
    private SignInfoViewModel mSignInfoViewModel;

    public HomeSignListItemViewHolder(View itemView) {
        super(itemView);
        mSignListItemBinding = DataBindingUtil.bind(itemView);
        mSignInfoViewModel = new SignInfoViewModel(itemView.getContext());
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (mSignInfoViewModel != null) {
                    mSignInfoViewModel.onDestroy();
                }
            }

        });
    }

    @Override
    public void bindDataToBinder(TemplateTaskInfo data, int position, int viewType) {
        // Null data hides the row. The next non-null bind sets visibility back to VISIBLE, so a
        // recycled holder that was hidden shows again.
        if (data == null) {
            itemView.setVisibility(View.GONE);
            return;
        }

        itemView.setVisibility(View.VISIBLE);
        mSignInfoViewModel.bindTaskInfo(data);
        mSignListItemBinding.setViewModel(mSignInfoViewModel);
    }
}
