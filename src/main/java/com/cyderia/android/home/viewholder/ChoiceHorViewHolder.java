/*
 * Holds one row of the horizontal odds list: it binds a TopicAnswer and its position into a
 * ChoiceItemViewModel and hands that view model to the row's data binding. The view model is
 * created once per holder and reused on every bind. Its onDestroy runs whenever the row is
 * detached from the window.
 */
package com.cyderia.android.home.viewholder;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.cyderia.android.home.data.TopicAnswer;
import com.cyderia.android.home.databinding.ChoiceHorItemBinding;
import com.cyderia.android.home.viewmodel.ChoiceItemViewModel;

/**
 * 赔率横向列表item view holder
 */
public class ChoiceHorViewHolder extends RecyclerView.ViewHolder implements IDataBinder<TopicAnswer> {

    private ChoiceHorItemBinding choiceItemBinding;
    /**
     * One instance serves every bind of this holder rather than one per answer.
     */
    ChoiceItemViewModel choiceItemViewModel;

    public ChoiceHorViewHolder(View itemView) {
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
        // Data goes into the view model before the view model is set on the binding, so the
        // binding reads the new answer's values.
        choiceItemViewModel.bind(data, position);
        choiceItemBinding.setViewModel(choiceItemViewModel);
    }
}
