/*
 * Holds one row of the vertical odds list by putting a TopicAnswer and its position into a single
 * ChoiceItemViewModel and giving it to the row's data binding. The holder creates the view model
 * once, refills it on each bind and calls onDestroy on it whenever the row leaves the window.
 */
package com.cyderia.android.home.viewholder;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.cyderia.android.home.data.TopicAnswer;
import com.cyderia.android.home.databinding.ChoiceVerItemBinding;
import com.cyderia.android.home.viewmodel.ChoiceItemViewModel;

/**
 * 赔率纵向列表item view holder
 */
public class ChoiceVerViewHolder extends RecyclerView.ViewHolder implements IDataBinder<TopicAnswer> {

    private ChoiceVerItemBinding choiceItemBinding;
    /**
     * Lives as long as the holder; binds only change its contents.
     */
    ChoiceItemViewModel choiceItemViewModel;

    public ChoiceVerViewHolder(View itemView) {
        super(itemView);

        choiceItemBinding = DataBindingUtil.bind(itemView);
        choiceItemViewModel = new ChoiceItemViewModel(itemView.getContext());
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                choiceItemViewModel.onDestroy();
            }

        });
    }


    @Override
    public void bindDataToBinder(TopicAnswer data, int position, int viewType) {

        // The view model is filled first, so setting it on the binding then shows this answer and
        // not the previous one.
        choiceItemViewModel.bind(data, position);
        choiceItemBinding.setViewModel(choiceItemViewModel);

    }
}
