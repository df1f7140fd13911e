/*
 * Builds one guess block from a data object that should be a TopicInfo: title, topic info, a
 * choice grid with chips and a slider, and a bottom link to more guesses. init hides the view and
 * returns false if the topic, its TopicDO or its answer list is missing or empty. Otherwise it
 * caches any access token, picks the grid's column count and inflates the binding. It then creates
 * each view model and inserts the separately inflated choice item just before the binding root's
 * last two children. Detach destroys the models, and a static binding adapter slides the chip
 * panel in or out when its visibility changes.
 */
package com.cyderia.android.home.view.view.guess;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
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
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.home.R;
import com.cyderia.android.home.data.TopicAnswer;
import com.cyderia.android.home.data.TopicDO;
import com.cyderia.android.home.data.TopicInfo;
import com.cyderia.android.home.databinding.ChoiceTitledItemViewBinding;
import com.cyderia.android.home.databinding.HomeGuessViewBinding;
import com.cyderia.android.home.viewmodel.BlockBottomViewModel;
import com.cyderia.android.home.viewmodel.ChipViewModel;
import com.cyderia.android.home.viewmodel.ChoiceControlViewModel;
import com.cyderia.android.home.viewmodel.ChoiceGridViewModel;
import com.cyderia.android.home.viewmodel.GuessInfoViewModel;
import com.cyderia.android.utils.Utils;
import com.cyderia.android.widget.ssv.ScaleSliderView;

import java.util.Arrays;
import java.util.List;

public class HomeGuessView extends LinearLayout {
    private TitleViewModel mTitleViewModel;
    private ChoiceControlViewModel mChoiceControlViewModel;
    private GuessInfoViewModel mGuessInfoViewModel;
    private ChipViewModel mChipViewModel;
    private BlockBottomViewModel mBlockBottomViewModel;
    private HomeGuessViewBinding mHomeGuessViewBinding;

    /**
     * Columns for the answer grid: the answer count when under 4, otherwise 2.
     */
    private int mColumn;

    private Context mContext;
    private Object mDataObj;
    private TitleInfo mTitleInfo;

    /**
     * The slider inside the choice item; its slide events go to the choice control model.
     */
    private ScaleSliderView seekBar;

    public HomeGuessView(Context context, Object dataObj, TitleInfo titleInfo) {
        super(context);
        mContext = context;
        mDataObj = dataObj;
        mTitleInfo = titleInfo;
    }

    /**
     * Checks run in order and stop at the first failure, so the binding is only inflated for a
     * topic with at least one answer.
     */
    public boolean init(){
        TopicInfo topic = new TopicInfo();
        try {
            topic = parse(mDataObj);
        } catch (Exception e){
            setVisibility(GONE);
            return false;
        }
        if (topic == null) {
            setVisibility(GONE);
            return false;
        }
        TopicDO topicDO = topic.getTopicDO();
        if (topicDO == null){
            setVisibility(GONE);
            return false;
        }
        List<TopicAnswer> answers = topicDO.getAnswerList();
        if (answers ==null || answers.size() == 0){
            setVisibility(GONE);
            return false;
        }
        setVisibility(VISIBLE);

        //get accessToken if exists.
        if (!TextUtils.isEmpty(topic.getAccessToken())) {
            // Only a non-empty token replaces the cached one.
            BwCacheUtil.getInstance(GlobalService.getAppContext()).setObjectForKey("accessToken", topic.getAccessToken(), true);
        }

        // E.g. 3 answers give 3 columns, while 4 or 7 answers give 2.
        int count = topic.getTopicDO().getAnswerList().size();
        if (count < 4) {
            mColumn = count;
        } else {
            mColumn = 2;
        }

        // A separate instance from the model GuessInfoView builds for itself; this one is
        // destroyed on detach.
        mGuessInfoViewModel = new GuessInfoViewModel(mContext);
        mGuessInfoViewModel.setTopic(topic);

        mHomeGuessViewBinding = HomeGuessViewBinding.inflate(LayoutInflater.from(mContext), this, true);

        // The layout's guess_info_view is a GuessInfoView, which receives the same topic.
        GuessInfoView guessInfoView = (GuessInfoView) mHomeGuessViewBinding.getRoot().findViewById(R.id.guess_info_view);
        guessInfoView.setTopic(topic);

        mTitleViewModel = new TitleViewModel(mContext, mTitleInfo);
        mHomeGuessViewBinding.setTitleViewModel(mTitleViewModel);

        mChoiceControlViewModel = new ChoiceControlViewModel(mContext, topic);
        mHomeGuessViewBinding.setChoiceControlViewModel(mChoiceControlViewModel);

        // Inflated with no parent, so it can be inserted at a chosen index further down.
        ChoiceTitledItemViewBinding choiceTitledItemViewBinding = (ChoiceTitledItemViewBinding) DataBindingUtil.inflate
                (LayoutInflater.from(getContext()), R.layout.choice_titled_item_view, null, false);

        ChoiceGridViewModel choiceGridViewModel = new ChoiceGridViewModel(mContext, topic, mColumn);
        choiceTitledItemViewBinding.setChoiceGridViewModel(choiceGridViewModel);

        // 14dp left, 4dp right and 14dp bottom, with no top padding.
        choiceTitledItemViewBinding.getRoot().setPadding(Utils.dpToPx(mContext, 14), 0,
                Utils.dpToPx(mContext, 4), Utils.dpToPx(mContext, 14));

        // Arrays.asList gives a fixed-size list backed by the shared static array.
        List betValues = Arrays.asList(ChoiceControlViewModel.betValues);

        seekBar = (ScaleSliderView) choiceTitledItemViewBinding.getRoot().findViewById(R
                .id.comboSeekBar);

        seekBar.setOnSlideListener(mChoiceControlViewModel);

        mChipViewModel = new ChipViewModel(mContext, false, betValues, topic, 0);
        // After binding the chip model, the item is inserted before the root's last two children,
        // which must be a LinearLayout holding at least two; e.g. with 5 children it lands at
        // index 3.
        choiceTitledItemViewBinding.setChipViewModel(mChipViewModel);

        ((LinearLayout) mHomeGuessViewBinding.getRoot()).addView(choiceTitledItemViewBinding.getRoot(),
                ((LinearLayout) mHomeGuessViewBinding.getRoot()).getChildCount() - 2);

        mBlockBottomViewModel = new BlockBottomViewModel(mContext, "更多猜猜乐", "alibwapp://page.bw/tab/guess", "");

        // Same tracking info as HomeGuessListView, stored under "more" on the bottom block.
        SpmAplus.GoldInfo goldInfo = new SpmAplus.GoldInfo(
                "/lottery.home.guess_more",
                "CLK",
                "",
                "H1480571953",
                "a2126.8415845.0.0.guessblock.0");
        mBlockBottomViewModel.addGoldInfo("more", goldInfo);

        mHomeGuessViewBinding.setBlockBottomViewModel(mBlockBottomViewModel);

        return true;
    }

    /**
     * A null stays null and is hidden by init, and any other non-TopicInfo throws
     * ClassCastException, which init catches.
     */
    private TopicInfo parse(Object dataObj){
        return (TopicInfo)dataObj;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mGuessInfoViewModel != null) {
            mGuessInfoViewModel.onDestroy();
        }
        if (mTitleViewModel != null) {
            mTitleViewModel.onDestroy();
        }
        if (mChoiceControlViewModel != null) {
            mChoiceControlViewModel.onDestroy();
        }
        if (mChipViewModel != null){
            mChipViewModel.onDestroy();
        }
        if (mBlockBottomViewModel != null) {
            mBlockBottomViewModel.onDestroy();
        }
    }

    /**
     * Data binding passes the old value before the new one, so the animation runs only on a real
     * change; chip_rl must exist inside viewGroup.
     */
    @BindingAdapter(value = "custom:guess_chip_visibility")
    public static void setGuessChipVisibility(final ViewGroup viewGroup,final int oldVisibility,final
    int visibility) {
        if (oldVisibility != visibility) {

            final View chipRl = viewGroup.findViewById(R.id.chip_rl);
            int enter = R.anim.slide_in_from_bottom;
            int outer = R.anim.slide_out_to_bottom;
            Animation enterAnimation = AnimationUtils.loadAnimation(chipRl.getContext(), enter);
            Animation outAnimation = AnimationUtils.loadAnimation(chipRl.getContext(), outer);
            enterAnimation.setInterpolator(new DecelerateInterpolator());
            // Both take 300ms: slide-in slows down as it ends and slide-out speeds up.
            enterAnimation.setDuration(300);
            outAnimation.setInterpolator(new AccelerateInterpolator());
            outAnimation.setDuration(300);

            Animation.AnimationListener animationListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    chipRl.setVisibility(visibility);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            };
            // One listener serves both animations and applies the new visibility only at the end,
            // so an outgoing panel stays visible while it slides away.
            outAnimation.setAnimationListener(animationListener);
            enterAnimation.setAnimationListener(animationListener);

            // VISIBLE slides in, and any other value, INVISIBLE or GONE, slides out.
            if (visibility == VISIBLE) {
                chipRl.startAnimation(enterAnimation);
            } else {
                chipRl.startAnimation(outAnimation);
            }
        }

    }

}
