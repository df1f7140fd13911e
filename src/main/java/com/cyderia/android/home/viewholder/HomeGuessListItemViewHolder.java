/*
 * Builds one guess row from a TopicInfo: it validates the topic and its answers, stores the access
 * token the topic carries, then assembles fresh view models and a titled choice grid and inserts
 * the grid into the row's LinearLayout root. GuessInfoViewModel and GuessInfoView are created or
 * found once and receive the topic on every bind. ChoiceControlViewModel, ChipViewModel and the
 * titled view are rebuilt on each bind. mTitledItemView remembers the inserted view so the next
 * bind can remove it first. On detach, each view model that is not null gets onDestroy.
 */
package com.cyderia.android.home.viewholder;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.home.R;
import com.cyderia.android.home.data.TopicAnswer;
import com.cyderia.android.home.data.TopicDO;
import com.cyderia.android.home.data.TopicInfo;
import com.cyderia.android.home.databinding.ChoiceTitledItemViewBinding;
import com.cyderia.android.home.databinding.GuessListItemBinding;
import com.cyderia.android.home.view.view.guess.GuessInfoView;
import com.cyderia.android.home.viewmodel.ChipViewModel;
import com.cyderia.android.home.viewmodel.ChoiceControlViewModel;
import com.cyderia.android.home.viewmodel.ChoiceGridViewModel;
import com.cyderia.android.home.viewmodel.GuessInfoViewModel;
import com.cyderia.android.utils.Utils;
import com.cyderia.android.widget.ssv.ScaleSliderView;

import java.util.Arrays;
import java.util.List;

public class HomeGuessListItemViewHolder extends RecyclerView.ViewHolder implements IDataBinder<TopicInfo> {

    private GuessListItemBinding mGuessListItemBinding;
    private GuessInfoViewModel mGuessInfoViewModel;
    private GuessInfoView mGuessInfoView;
    /**
     * Grid column count for the current topic, recomputed on every bind.
     */
    private int mColumn;
    private ChoiceControlViewModel mChoiceControlViewModel;
    private ChipViewModel mChipViewModel;
    private ScaleSliderView seekBar;
    /**
     * Titled grid inserted by the last bind, or null before the first bind.
     */
    private View mTitledItemView;

    public HomeGuessListItemViewHolder(View itemView) {
        super(itemView);
        mGuessListItemBinding = DataBindingUtil.bind(itemView);
        mGuessInfoViewModel = new GuessInfoViewModel(itemView.getContext());
        mGuessInfoView = (GuessInfoView) mGuessListItemBinding.getRoot().findViewById(R.id.guess_info_view);
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (mGuessInfoViewModel != null) {
                    mGuessInfoViewModel.onDestroy();
                }

                // This and the chip view model stay null until the first bind that gets past the
                // validation checks.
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
    public void bindDataToBinder(TopicInfo data, int position, int viewType) {
        // Null data, a missing TopicDO, or a null or empty answer list hides the row and returns
        // before anything else is touched, so views from an earlier bind stay in place but hidden.
        if (data == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        TopicDO topicDO = data.getTopicDO();
        if (topicDO == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        List<TopicAnswer> datas = topicDO.getAnswerList();
        if (datas == null || datas.size() == 0) {
            itemView.setVisibility(View.GONE);
            return;
        }

        itemView.setVisibility(View.VISIBLE);
        // The token is written to the cache only when present; an empty token leaves any stored
        // token unchanged.
        if (!TextUtils.isEmpty(data.getAccessToken())) {
            BwCacheUtil.getInstance(GlobalService.getAppContext())
                    .setObjectForKey("accessToken", data.getAccessToken(), true);
        }

        int tempColumn = data.getTopicDO().getAnswerList().size();
        // One to three answers get one column each, and four or more wrap into two columns.
        // Example: 3 answers give 3 columns, 5 give 2.
        if (tempColumn < 4) {
            mColumn = tempColumn;
        } else {
            mColumn = 2;
        }

        mGuessInfoViewModel.setTopic(data);
        mGuessInfoView.setTopic(data);
        mChoiceControlViewModel = new ChoiceControlViewModel(itemView.getContext(), data);
        mGuessListItemBinding.setViewModel(mChoiceControlViewModel);

        ChoiceTitledItemViewBinding titledItemViewBinding = DataBindingUtil.inflate(LayoutInflater.from(itemView.getContext()),
                R.layout.choice_titled_item_view, null, false);
        ChoiceGridViewModel choiceGridViewModel = new ChoiceGridViewModel(itemView.getContext(), data, mColumn);
        titledItemViewBinding.setChoiceGridViewModel(choiceGridViewModel);
        // Padding is 14dp left, 4dp right and 14dp bottom, converted to pixels.
        titledItemViewBinding.getRoot().setPadding(Utils.dpToPx(itemView.getContext(), 14), 0, Utils.dpToPx(itemView.getContext(), 4), Utils.dpToPx(itemView
                .getContext(), 14));
        List itemList = Arrays.asList(ChoiceControlViewModel.betValues);
        seekBar = (ScaleSliderView) titledItemViewBinding.getRoot().findViewById(R.id.comboSeekBar);
        // Slider moves go to the control view model created above for this topic.
        seekBar.setOnSlideListener(mChoiceControlViewModel);

        mChipViewModel = new ChipViewModel(itemView.getContext(), false, itemList, data, 0);
        titledItemViewBinding.setChipViewModel(mChipViewModel);
        titledItemViewBinding.setGuessInfoViewModel(mGuessInfoViewModel);
        // Removing the previous grid first stops a recycled row from piling up one grid per bind.
        if (mTitledItemView != null) {
            ((LinearLayout) mGuessListItemBinding.getRoot()).removeView(mTitledItemView);
        }
        // Inserting at childCount - 1 places the grid just before the root's last child, which
        // stays at the bottom.
        mTitledItemView = titledItemViewBinding.getRoot();
        ((LinearLayout) mGuessListItemBinding.getRoot()).addView(titledItemViewBinding.getRoot(), ((LinearLayout) mGuessListItemBinding.getRoot()).getChildCount() - 1);
    }
}
