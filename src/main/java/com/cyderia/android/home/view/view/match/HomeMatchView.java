/*
 * Shows one match on the home page: match info, a title, one choice grid per betting market, a
 * control area and a bottom "more" link. init(dataObj, titleInfo) casts the data to a
 * LotteryGameEventInfo, inflates the root binding and then inflates one titled grid item per
 * market, inserting each ahead of the root's last two children. Only the last market's item gets
 * the multiplier slider and chip view model, and that slider reports to the shared
 * MatchChoiceControlViewModel. The static binding adapter slides the chip panel in or out when its
 * visibility changes, and onDetachedFromWindow destroys every view model init() created.
 */
package com.cyderia.android.home.view.view.match;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.blockmsg.TitleInfo;
import com.cyderia.android.base.blockmsg.TitleViewModel;
import com.cyderia.android.base.bonus.LotteryGameEventInfo;
import com.cyderia.android.home.R;
import com.cyderia.android.home.databinding.HomeMatchViewBinding;
import com.cyderia.android.home.databinding.MatchChoiceTitledItemViewBinding;
import com.cyderia.android.home.viewmodel.BlockBottomViewModel;
import com.cyderia.android.home.viewmodel.MatchChipViewModel;
import com.cyderia.android.home.viewmodel.MatchChoiceControlViewModel;
import com.cyderia.android.home.viewmodel.MatchChoiceGridViewModel;
import com.cyderia.android.home.viewmodel.MatchInfoViewModel;
import com.cyderia.android.utils.Utils;
import com.cyderia.android.widget.ssv.ScaleSliderView;

import java.util.Arrays;
import java.util.List;

/**
 * 首页单场比赛信息
 */
public class HomeMatchView extends LinearLayout {
    private Context mContext;
    private Object mDataObj;
    private MatchInfoViewModel mMatchInfoViewModel;
    private TitleInfo mTitleInfo;
    private TitleViewModel mTitleViewModel;
    private MatchChoiceControlViewModel mChoiceControlViewModel;
    private HomeMatchViewBinding mHomeMatchViewBinding;
    private MatchChipViewModel mChipViewModel;
    private BlockBottomViewModel mBlockBottomViewModel;
    /**
     * Slider of the last market's item; it stays null when there are no markets.
     */
    private ScaleSliderView seekBar;

    public HomeMatchView(Context context) {
        super(context);
        mContext = context;
    }

    public boolean init(Object dataObj, TitleInfo titleInfo) {
        mDataObj = dataObj;
        mTitleInfo = titleInfo;
        LotteryGameEventInfo eventInfo = new LotteryGameEventInfo();
        try {
            // A value of another type makes the cast throw; the block is then hidden and init()
            // returns false.
            eventInfo = parse(mDataObj);
        } catch (Exception e) {
            setVisibility(GONE);
            return false;
        }
        // Runs on the event before any view model below is given the event or its markets.
        eventInfo.initMarketEventId();

        mMatchInfoViewModel = new MatchInfoViewModel(mContext, eventInfo);
        mHomeMatchViewBinding = HomeMatchViewBinding.inflate(LayoutInflater.from(mContext), this, true);
        mHomeMatchViewBinding.setMatchInfoViewModel(mMatchInfoViewModel);
        mTitleViewModel = new TitleViewModel(mContext, mTitleInfo);
        mHomeMatchViewBinding.setTitleViewModel(mTitleViewModel);
        mChoiceControlViewModel = new MatchChoiceControlViewModel(mContext, eventInfo.getMarkets());
        mHomeMatchViewBinding.setMatchChoiceControlViewModel(mChoiceControlViewModel);

        // Position of the current market, used to recognise the last one.
        int index = 0;
        for (LotteryGameEventInfo.Market item : eventInfo.getMarkets()) {
            MatchChoiceTitledItemViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.match_choice_titled_item_view, null, false);
            MatchChoiceGridViewModel gridViewModel = new MatchChoiceGridViewModel(mContext, item, item.getCols());
            binding.setGridViewModel(gridViewModel);

            // Each item gets 14 dp of left padding and 4 dp of right padding, converted to pixels
            // for the screen density.
            binding.getRoot().setPadding(Utils.dpToPx(mContext, 14), 0, Utils.dpToPx(mContext, 4), 0);


            //只有最后一个玩法带倍数选择
            if (index == eventInfo.getMarkets().size() - 1) {
                // With three markets only index 2 takes this branch; with a single market, index 0
                // does.
                List amounts = Arrays.asList(MatchChoiceControlViewModel.CHIP_VALUES);

                //倍数选择
                seekBar = (ScaleSliderView) binding.getRoot().findViewById(R.id.comboSeekBar);
                seekBar.setOnSlideListener(mChoiceControlViewModel);
                mChipViewModel = new MatchChipViewModel(mContext, false, amounts, eventInfo.getMarkets());
                binding.setChipViewModel(mChipViewModel);
            }
            ((LinearLayout) mHomeMatchViewBinding.getRoot()).addView(binding.getRoot(), ((LinearLayout) mHomeMatchViewBinding.getRoot()).getChildCount() - 2);

            index++;
        }

        // The bottom bar gets a label, a target link and click-tracking info under the key "more",
        // with the same tracking values the list block uses for its title.
        mBlockBottomViewModel = new BlockBottomViewModel(mContext, "更多猜比赛", "alibwapp://page.bw/main?internal=sport", "");
        SpmAplus.GoldInfo sportMore = new SpmAplus.GoldInfo("/lottery.home.sport_more", "CLK", "", "H1480571953", "a2126.8415845.0.0.sportblock.0");
        mBlockBottomViewModel.addGoldInfo("more", sportMore);
        mHomeMatchViewBinding.setBlockBottomViewModel(mBlockBottomViewModel);
        return true;
    }

    private LotteryGameEventInfo parse(Object object) {
        return (LotteryGameEventInfo) object;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // All view models are null if init() returned early, and the chip model also stays null
        // when there are no markets, hence the checks.
        if (mMatchInfoViewModel != null) {
            mMatchInfoViewModel.onDestroy();
        }
        if (mTitleViewModel != null) {
            mTitleViewModel.onDestroy();
        }
        if (mChoiceControlViewModel != null) {
            mChoiceControlViewModel.onDestroy();
        }
        if (mChipViewModel != null) {
            mChipViewModel.onDestroy();
        }
        if (mBlockBottomViewModel != null) {
            mBlockBottomViewModel.onDestroy();
        }
    }

    /**
     * Data binding passes the previous and the new value, so the chip panel is animated only when
     * its visibility actually changes.
     */
    @BindingAdapter("custom:match_chip_visibility")
    public static void setMatchChipVisibility(ViewGroup view, int oldVisibility, final int visibility) {
        if (oldVisibility != visibility) {
            final View chipView = view.findViewById(R.id.chip_rl);
            if (chipView != null) {
                Animation showAnim = AnimationUtils.loadAnimation(chipView.getContext(), R.anim.slide_in_from_bottom); //滑入动画
                Animation hideAnim = AnimationUtils.loadAnimation(chipView.getContext(), R.anim.slide_out_to_bottom); //滑出动画
                showAnim.setInterpolator(new DecelerateInterpolator());
                showAnim.setDuration(300);
                hideAnim.setInterpolator(new AccelerateInterpolator());
                hideAnim.setDuration(300);
                // The new visibility is applied only when either animation ends, so a panel being
                // hidden stays on screen while it slides out.
                Animation.AnimationListener listener = new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        chipView.setVisibility(visibility);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                };
                hideAnim.setAnimationListener(listener);
                showAnim.setAnimationListener(listener);
                // VISIBLE slides in with deceleration; INVISIBLE and GONE both slide out with
                // acceleration, each over 300 ms.
                if (visibility == View.VISIBLE) {
                    chipView.startAnimation(showAnim);
                } else {
                    chipView.startAnimation(hideAnim);
                }
            }
        }
    }
}
