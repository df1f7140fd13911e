/*
 * Shows one sign-in task row in a RecyclerView: the holder binds its item view once, keeps one
 * SignInfoViewModel for its whole life, loads each TemplateTaskInfo into it on bind, and calls its
 * onDestroy when the view leaves the window.
 */
package com.cyderia.android.home.viewholder;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.cyderia.android.base.configservice.data.TemplateTaskInfo;
import com.cyderia.android.home.databinding.SignSingleItemBinding;
import com.cyderia.android.home.viewmodel.SignInfoViewModel;

public class HomeSignSingletemViewHolder extends RecyclerView.ViewHolder implements IDataBinder<TemplateTaskInfo> {
    private SignSingleItemBinding mSignSingleItemBinding;
    private SignInfoViewModel mSignInfoViewModel;

    public HomeSignSingletemViewHolder(final View itemView) {
        super(itemView);
        // Generated binding for the item layout, set once here and reused on every bind.
        mSignSingleItemBinding = DataBindingUtil.bind(itemView);
        // Created once per holder, so a recycled row reuses this view model with new task data.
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
    public void bindDataToBinder(TemplateTaskInfo each, int position, int positionFromAdpter) {
        // A null task hides the row with GONE so it takes no space; the view model is left as it
        // was.
        if (each == null) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            // The task is loaded before the view model is handed to the binding, so the binding
            // reads the new data.
            mSignInfoViewModel.bindTaskInfo(each);
            mSignSingleItemBinding.setViewModel(mSignInfoViewModel);
        }

    }
}
