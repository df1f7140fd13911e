/*
 * Shows one choice cell of a welfare match grid: the holder keeps one
 * WelfareMatchChoiceItemViewModel for its life, passes each Selection and its adapter position to
 * it on bind, hands it to the generated binding, and calls onDestroy on it when the item view
 * detaches.
 */
package com.cyderia.android.home.viewholder;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.cyderia.android.base.bonus.LotteryGameEventInfo;
import com.cyderia.android.home.databinding.WelfareMatchChoiceVerItemBinding;
import com.cyderia.android.home.viewmodel.welfare.WelfareMatchChoiceItemViewModel;

public class WelfareMatchChoiceVerViewHolder extends RecyclerView.ViewHolder implements IDataBinder<LotteryGameEventInfo.Selection> {
    private WelfareMatchChoiceVerItemBinding mWelfareMatchChoiceVerItemBinding;
    /**
     * Created in the constructor and never replaced, so every bind and the detach listener use
     * this same instance.
     */
    private WelfareMatchChoiceItemViewModel mWelfareMatchChoiceItemViewModel;
    public WelfareMatchChoiceVerViewHolder(final View itemView) {
        super(itemView);
        mWelfareMatchChoiceVerItemBinding = DataBindingUtil.bind(itemView);
        mWelfareMatchChoiceItemViewModel = new WelfareMatchChoiceItemViewModel(itemView.getContext());
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Runs each time the view leaves the window; the view model is reused if the
                // holder is bound again.
                mWelfareMatchChoiceItemViewModel.onDestroy();
            }
        });
    }

    @Override
    public void bindDataToBinder(LotteryGameEventInfo.Selection each, int position, int positionFromAdpter) {
        // The selection is loaded before the view model is set on the binding, so the layout reads
        // the new values; nulls are not filtered here.
        mWelfareMatchChoiceItemViewModel.bind(each, position);
        mWelfareMatchChoiceVerItemBinding.setWelfareMatchChoiceItemViewModel(mWelfareMatchChoiceItemViewModel);
    }


}
