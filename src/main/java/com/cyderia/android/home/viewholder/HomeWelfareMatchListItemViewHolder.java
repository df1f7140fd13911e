/*
 * Renders one match card from a LotteryGameEventInfo. Each bind builds fresh view models for the
 * match info, the choice controls and, when markets exist, the type tip, then inflates one titled
 * choice grid per market and inserts it into the root LinearLayout just before its last static
 * child. Rows from the previous bind are removed first, using the child count recorded at
 * construction. Attaching starts the tip's match timer; detaching destroys the current view models
 * and stops that timer.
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
import com.cyderia.android.home.databinding.WelfareMatchChoiceTitledItemViewBinding;
import com.cyderia.android.home.databinding.WelfareMatchListItemBinding;
import com.cyderia.android.home.viewmodel.welfare.MatchTypeTipIncludeViewModel;
import com.cyderia.android.home.viewmodel.welfare.WelfareMatchChipViewModel;
import com.cyderia.android.home.viewmodel.welfare.WelfareMatchChoiceControlViewModel;
import com.cyderia.android.home.viewmodel.welfare.WelfareMatchChoiceGridViewModel;
import com.cyderia.android.home.viewmodel.welfare.WelfareMatchInfoViewModel;
import com.cyderia.android.utils.Utils;
import com.cyderia.android.widget.ssv.ScaleSliderView;

import java.util.Arrays;
import java.util.List;

public class HomeWelfareMatchListItemViewHolder extends RecyclerView.ViewHolder implements IDataBinder<LotteryGameEventInfo> {
    /**
     * Slider taken from the last market's row; its slide events go to the choice control view
     * model.
     */
    private ScaleSliderView seekBar;
    private WelfareMatchListItemBinding mWelfareMatchListItemBinding;
    private WelfareMatchInfoViewModel mWelfareMatchInfoViewModel;
    private WelfareMatchChoiceControlViewModel mWelfareMatchChoiceControlViewModel;
    private int mColumn;
    private MatchTypeTipIncludeViewModel mMatchTypeTipIncludeViewModel;
    private WelfareMatchChipViewModel mChipViewModel;
    /**
     * Number of children the inflated layout has before any market row is added, used to find and
     * remove rows a recycled holder added earlier.
     */
    private int mBaseChildCount;

    public HomeWelfareMatchListItemViewHolder(final View itemView) {
        super(itemView);
        mWelfareMatchListItemBinding = DataBindingUtil.bind(itemView);
        // Read in the constructor, before any bind inserts rows; the root must be a LinearLayout
        // or this cast fails.
        mBaseChildCount = ((LinearLayout) mWelfareMatchListItemBinding.getRoot()).getChildCount();
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The field stays null until a bind with at least one market, so no timer starts
                // before that.
                if (mMatchTypeTipIncludeViewModel != null) {
                    mMatchTypeTipIncludeViewModel.startMatchTimer();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (mWelfareMatchInfoViewModel != null) {
                    mWelfareMatchInfoViewModel.onDestroy();
                }
                if (mWelfareMatchChoiceControlViewModel != null) {
                    mWelfareMatchChoiceControlViewModel.onDestroy();
                }
                if (mChipViewModel != null) {
                    mChipViewModel.onDestroy();
                }
                if (mMatchTypeTipIncludeViewModel != null) {
                    mMatchTypeTipIncludeViewModel.stopMatchTimer();
                    mMatchTypeTipIncludeViewModel.onDestroy();
                }

            }
        });
    }

    @Override
    public void bindDataToBinder(LotteryGameEventInfo each, int position, int positionFromAdpter) {
        if (each == null) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            LinearLayout root = (LinearLayout) mWelfareMatchListItemBinding.getRoot();
            int addedGrids = root.getChildCount() - mBaseChildCount;
            if (addedGrids > 0) {
                // Rows are always inserted before the last static child, so they start at index
                // mBaseChildCount - 1. With 3 static children and 2 markets the rows land at
                // indices 2 and 3 and the count becomes 5; the next bind computes 2 and
                // removeViews(2, 2) brings it back to 3.
                root.removeViews(mBaseChildCount - 1, addedGrids);
            }
            // Called on the event before any view model is built from it or from its markets.
            each.initMarketEventId();
            // A new view model replaces the field on each bind; the detach listener destroys
            // whichever one is current then.
            mWelfareMatchInfoViewModel = new WelfareMatchInfoViewModel(itemView.getContext(), each);
            mWelfareMatchListItemBinding.setMatchInfoViewModel(mWelfareMatchInfoViewModel);
            mWelfareMatchChoiceControlViewModel = new WelfareMatchChoiceControlViewModel(itemView.getContext(), each.getMarkets());
            mWelfareMatchListItemBinding.setChoiceControlViewModel(mWelfareMatchChoiceControlViewModel);
            if (each.getMarkets() != null && each.getMarkets().size() != 0) {
                mMatchTypeTipIncludeViewModel = new MatchTypeTipIncludeViewModel(itemView.getContext(), each.getMarkets());
                mWelfareMatchListItemBinding.setMatchTypeTipViewModel(mMatchTypeTipIncludeViewModel);
            }
            int i = 0;
            // One titled grid row per market, in list order; i tracks the index so the last market
            // can be found.
            for (LotteryGameEventInfo.Market market : each.getMarkets()) {
                WelfareMatchChoiceTitledItemViewBinding itemViewBinding = DataBindingUtil.inflate(LayoutInflater.from(itemView
                        .getContext()), R.layout.welfare_match_choice_titled_item_view, null, false);
                WelfareMatchChoiceGridViewModel mWelfareMatchChoiceGridViewModel = new WelfareMatchChoiceGridViewModel(itemView
                        .getContext(), market, market.getCols());
                itemViewBinding.setGridViewModel(mWelfareMatchChoiceGridViewModel);
                // Padding of 14dp left and 4dp right, converted to pixels for the device.
                itemViewBinding.getRoot().setPadding(Utils.dpToPx(itemView.getContext(), 14), 0, Utils.dpToPx(itemView.getContext(), 4), 0);
                // the chip selector and slider are attached to the last market only
                if (i == each.getMarkets().size() - 1) {
                    // Bet amount labels for the chip selector come from a static array, wrapped as
                    // a fixed-size list.
                    String[] mData = WelfareMatchChoiceControlViewModel.betAmounts;
                    List<String> stringList = Arrays.asList(mData);
                    seekBar = (ScaleSliderView) itemViewBinding.getRoot().findViewById(R.id.comboSeekBar);
                    seekBar.setOnSlideListener(mWelfareMatchChoiceControlViewModel);
                    mChipViewModel = new WelfareMatchChipViewModel(itemView.getContext(), false, stringList, each.getMarkets());
                    itemViewBinding.setChipViewModel(mChipViewModel);
                }

                ((LinearLayout) mWelfareMatchListItemBinding.getRoot()).addView(itemViewBinding.getRoot(), ((LinearLayout)
                        mWelfareMatchListItemBinding.getRoot()).getChildCount() - 1);

                // Each row was added at getChildCount() - 1, ahead of the final static child, so
                // the rows keep market order.
                i++;
            }

        }
    }




}
