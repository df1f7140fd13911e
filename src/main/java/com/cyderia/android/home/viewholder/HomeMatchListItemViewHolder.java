/*
 * Builds one match row from a LotteryGameEventInfo. It first clears grids left by an earlier bind,
 * then creates match and control view models and inflates one titled choice grid per market,
 * inserting each grid before the root's last child. mBaseChildCount, read from the freshly bound
 * layout, marks how many children belong to the layout itself, which tells the cleanup how many
 * inserted grids to remove. The chip slider and chip view model are wired only into the last
 * market's grid. On detach, each of the three view models that exists is destroyed.
 */
package com.cyderia.android.home.viewholder;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.cyderia.android.base.bonus.LotteryGameEventInfo;
import com.cyderia.android.home.R;
import com.cyderia.android.home.databinding.MatchChoiceTitledItemViewBinding;
import com.cyderia.android.home.databinding.MatchListItemBinding;
import com.cyderia.android.home.viewmodel.MatchChipViewModel;
import com.cyderia.android.home.viewmodel.MatchChoiceControlViewModel;
import com.cyderia.android.home.viewmodel.MatchChoiceGridViewModel;
import com.cyderia.android.home.viewmodel.MatchInfoViewModel;
import com.cyderia.android.utils.Utils;
import com.cyderia.android.widget.ssv.ScaleSliderView;

import java.util.Arrays;
import java.util.List;

public class HomeMatchListItemViewHolder extends RecyclerView.ViewHolder implements IDataBinder<LotteryGameEventInfo> {

    private MatchListItemBinding mMatchListItemBinding;
    private MatchInfoViewModel mMatchInfoViewModel;
    private int mColumn;
    private MatchChoiceControlViewModel mChoiceControlViewModel;
    private MatchChipViewModel mChipViewModel;
    private ScaleSliderView seekBar;
    /**
     * Number of root children before any grid is inserted; read once in the constructor.
     */
    private int mBaseChildCount;

    public HomeMatchListItemViewHolder(View itemView) {
        super(itemView);
        mMatchListItemBinding = DataBindingUtil.bind(itemView);
        mBaseChildCount = ((LinearLayout) mMatchListItemBinding.getRoot()).getChildCount();
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (mMatchInfoViewModel != null) {
                    mMatchInfoViewModel.onDestroy();
                }

                if (mChoiceControlViewModel != null) {
                    mChoiceControlViewModel.onDestroy();
                }

                if (mChipViewModel != null) {
                    mChipViewModel.onDestroy();
                }
            }

        });
    }

    @Override
    public void bindDataToBinder(LotteryGameEventInfo data, int position, int viewType) {
        // Null data hides the row and leaves earlier grids in place.
        if (data == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);

        LinearLayout root = (LinearLayout) mMatchListItemBinding.getRoot();
        // Grids sit just before the layout's last child, so they start at index mBaseChildCount -
        // 1. Example: a base of 3 children plus 2 grids gives 5 children, and removeViews(2, 2)
        // drops indexes 2 and 3 while keeping the original last child.
        int addedGrids = root.getChildCount() - mBaseChildCount;
        if (addedGrids > 0) {
            root.removeViews(mBaseChildCount - 1, addedGrids);
        }

        // Runs before any view model is built from this data.
        data.initMarketEventId();

        mMatchInfoViewModel = new MatchInfoViewModel(itemView.getContext(), data);
        mMatchListItemBinding.setMatchInfoViewModel(mMatchInfoViewModel);
        mChoiceControlViewModel = new MatchChoiceControlViewModel(itemView.getContext(), data.getMarkets());
        mMatchListItemBinding.setChoiceControlViewModel(mChoiceControlViewModel);

        int index = 0;
        // With an empty market list the loop adds nothing, no slider is wired, and mChipViewModel
        // keeps the value from the previous bind.
        for (LotteryGameEventInfo.Market market : data.getMarkets()) {
            MatchChoiceTitledItemViewBinding titledItemViewBinding = DataBindingUtil.inflate(LayoutInflater.from(itemView.getContext()),
                    R.layout.match_choice_titled_item_view, null, false);
            // Each market supplies its own column count; getCols is unboxed here.
            MatchChoiceGridViewModel matchChoiceGridViewModel = new MatchChoiceGridViewModel(itemView.getContext(), market, market.getCols().intValue());
            titledItemViewBinding.setGridViewModel(matchChoiceGridViewModel);
            titledItemViewBinding.getRoot().setPadding(Utils.dpToPx(itemView.getContext(), 14), 0, Utils.dpToPx(itemView.getContext(), 4), 0);

            // the chip slider goes under the last market only
            if (index == data.getMarkets().size() - 1) {
                List itemList = Arrays.asList(MatchChoiceControlViewModel.CHIP_VALUES);
                seekBar = (ScaleSliderView) titledItemViewBinding.getRoot().findViewById(R.id.comboSeekBar);
                seekBar.setOnSlideListener(mChoiceControlViewModel);
                mChipViewModel = new MatchChipViewModel(itemView.getContext(), false, itemList, data.getMarkets());
                titledItemViewBinding.setChipViewModel(mChipViewModel);
            }
            ((LinearLayout) mMatchListItemBinding.getRoot()).addView(titledItemViewBinding.getRoot(), ((LinearLayout) mMatchListItemBinding.getRoot()).getChildCount() - 1);
            // index tracks the loop position only to find the last market.
            ++index;
        }
    }
}
