/*
 * Vertical counterpart of the horizontal choice holder: it binds the vertical item layout, keeps a
 * single MatchChoiceItemViewModel per holder, feeds it each Selection and adapter position, and
 * destroys it when the view detaches.
 */
package com.cyderia.android.home.viewholder;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.cyderia.android.base.bonus.LotteryGameEventInfo;
import com.cyderia.android.home.databinding.MatchChoiceVerItemBinding;
import com.cyderia.android.home.viewmodel.MatchChoiceItemViewModel;

public class MatchChoiceVerViewHolder extends RecyclerView.ViewHolder implements IDataBinder<LotteryGameEventInfo.Selection> {
    private MatchChoiceVerItemBinding choiceItemBinding;
    private MatchChoiceItemViewModel choiceItemViewModel;

    public MatchChoiceVerViewHolder(final View itemView) {
        super(itemView);
        choiceItemBinding = DataBindingUtil.bind(itemView);
        // One view model per holder, shared by every selection this recycled row shows.
        choiceItemViewModel = new MatchChoiceItemViewModel(itemView.getContext());
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Called on each detach, with no null check since the field is set in the
                // constructor.
                choiceItemViewModel.onDestroy();
            }
        });
    }

    @Override
    public void bindDataToBinder(LotteryGameEventInfo.Selection each, int position, int positionFromAdpter) {
        // Data is loaded first so the binding picks up the new selection when the view model is
        // set; a null selection goes straight to the view model.
        choiceItemViewModel.bindSelection(each, position);
        choiceItemBinding.setViewModel(choiceItemViewModel);
    }


}
