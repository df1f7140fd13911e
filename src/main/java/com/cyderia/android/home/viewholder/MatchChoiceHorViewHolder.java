/*
 * Shows one selectable betting choice in the horizontal item layout: one MatchChoiceItemViewModel
 * is made per holder, receives each Selection with its adapter position on bind, and is destroyed
 * when the item view detaches from the window.
 */
package com.cyderia.android.home.viewholder;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.cyderia.android.base.bonus.LotteryGameEventInfo;
import com.cyderia.android.home.databinding.MatchChoiceHorItemBinding;
import com.cyderia.android.home.viewmodel.MatchChoiceItemViewModel;

public class MatchChoiceHorViewHolder extends RecyclerView.ViewHolder implements IDataBinder<LotteryGameEventInfo.Selection> {
    private MatchChoiceHorItemBinding choiceItemBinding;
    private MatchChoiceItemViewModel choiceItemViewModel;

    public MatchChoiceHorViewHolder(final View itemView) {
        super(itemView);
        choiceItemBinding = DataBindingUtil.bind(itemView);
        // Created once and reused when the holder is recycled for another selection.
        choiceItemViewModel = new MatchChoiceItemViewModel(itemView.getContext());
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Runs on every detach; the same view model is bound again if the holder comes
                // back.
                choiceItemViewModel.onDestroy();
            }
        });
    }

    @Override
    public void bindDataToBinder(LotteryGameEventInfo.Selection each, int position, int positionFromAdpter) {

        // Selection and position go into the view model before it is set on the binding, so the
        // layout reads current values; this holder does no null check of its own.
        choiceItemViewModel.bindSelection(each, position);
        choiceItemBinding.setViewModel(choiceItemViewModel);

    }


}
