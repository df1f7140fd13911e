/*
 * Data binding calls these static adapters whenever a bound layout attribute changes, and each
 * passes the value on to a custom view. Most of them skip null or empty lists and non-positive
 * column counts, which leaves the view showing what it had before. The adapters marked requireAll
 * run only when the layout sets both of their attributes. Some attribute names are shared between
 * adapters, such as selectionList with column, matchList and imgUrlList, and the binding compiler
 * picks the adapter by the target view's class.
 */
package com.cyderia.android.home.databindadapter;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyderia.android.base.bonus.LotteryGameEventInfo;
import com.cyderia.android.base.business.product.data.ProductInfo;
import com.cyderia.android.base.business.product.view.ProductGridView;
import com.cyderia.android.base.configservice.data.SignCfgInfo;
import com.cyderia.android.base.configservice.data.SignInfo;
import com.cyderia.android.home.R;
import com.cyderia.android.home.data.CouponInfoHolder;
import com.cyderia.android.home.data.RebateInfo;
import com.cyderia.android.home.data.TopicAnswer;
import com.cyderia.android.home.data.TopicInfo;
import com.cyderia.android.home.view.view.ChoiceGridView;
import com.cyderia.android.home.view.view.CouponListView;
import com.cyderia.android.home.view.view.HomeFlyMsgView;
import com.cyderia.android.home.view.view.ImageGridCategoryView;
import com.cyderia.android.home.view.view.ImageGridHorView;
import com.cyderia.android.home.view.view.ImageGridVerView;
import com.cyderia.android.home.view.view.MineListPartView;
import com.cyderia.android.home.view.view.RebateHorView;
import com.cyderia.android.home.view.view.SignListView;
import com.cyderia.android.home.view.view.guess.GuessListView;
import com.cyderia.android.home.view.view.match.MatchChoiceGridView;
import com.cyderia.android.home.view.view.match.MatchListView;
import com.cyderia.android.home.view.view.neverlose.AutoFitViewPager;
import com.cyderia.android.home.view.view.welfare.WelfareListView;
import com.cyderia.android.home.view.view.welfare.WelfareMatchChoiceGridView;
import com.cyderia.android.home.viewmodel.FlyMsgViewModel;
import com.cyderia.android.home.viewmodel.MineLinearViewModel;
import com.cyderia.android.utils.ScreenUtil;
import com.cyderia.android.widget.ShimmerFrameLayout;
import com.cyderia.android.widget.data.ImgInfo;
import com.cyderia.android.widget.ssv.ScaleSliderView;
import com.cyderia.android.widget.strokedtextview.StrokedTextView;
import com.transitionseverywhere.AutoTransition;
import com.transitionseverywhere.TransitionManager;

import java.util.Iterator;
import java.util.List;

/**
 * Holds only static methods; the binding compiler finds them through their annotations, so no
 * instance is ever created.
 */
public class DatabindingAdapter {

    /**
     * The list must be non-empty and column at least 1 before initView runs; otherwise, for
     * example with column 0, the grid keeps its earlier content.
     */
    @BindingAdapter(value = {"bind:topicAnswerList", "bind:column"}, requireAll = true)
    public static void setChoiceGridAnswers(final ChoiceGridView choiceGridView, final List<TopicAnswer> answerList, final int column) {
        if (answerList != null && answerList.size() > 0 && column > 0) {
            choiceGridView.initView(answerList, column);
        }
    }

    /**
     * Shares its attribute names with the welfare variant below; the view type picks which one
     * runs.
     */
    @BindingAdapter(value = {"bind:selectionList", "bind:column"}, requireAll = true)
    public static void setMatchChoiceGridSelections(final MatchChoiceGridView choiceGridView, final List<LotteryGameEventInfo.Selection> selections, final int column) {
        if (selections != null && selections.size() > 0 && column > 0) {
            choiceGridView.initView(selections, column);
        }
    }

    @BindingAdapter(value = {"bind:selectionList", "bind:column"}, requireAll = true)
    public static void setWelfareMatchChoiceGridSelections(final WelfareMatchChoiceGridView choiceGridView, final List<LotteryGameEventInfo.Selection> selections, final int column) {
        if (selections != null && selections.size() > 0 && column > 0) {
            choiceGridView.initView(selections, column);
        }
    }

    /**
     * The three image-grid adapters share one attribute pair and the same guard, differing only in
     * the view class they target.
     */
    @BindingAdapter(value = {"bind:imgUrlList", "bind:column"}, requireAll = true)
    public static void setImageGridVerImages(final ImageGridVerView imageGridVerView, final List<ImgInfo> imgInfoList, final int column) {
        if (imgInfoList != null && imgInfoList.size() > 0 && column > 0) {
            imageGridVerView.initView(imgInfoList, column);
        }
    }

    @BindingAdapter(value = {"bind:imgUrlList", "bind:column"}, requireAll = true)
    public static void setImageGridCategoryImages(final ImageGridCategoryView imageGridCategoryView, final List<ImgInfo> imgInfoList, final int column) {
        if (imgInfoList != null && imgInfoList.size() > 0 && column > 0) {
            imageGridCategoryView.initView(imgInfoList, column);
        }
    }

    @BindingAdapter(value = {"bind:imgUrlList", "bind:column"}, requireAll = true)
    public static void setImageGridHorImages(final ImageGridHorView imageGridHorView, final List<ImgInfo> imgInfoList, final int column) {
        if (imgInfoList != null && imgInfoList.size() > 0 && column > 0) {
            imageGridHorView.initView(imgInfoList, column);
        }
    }

    @BindingAdapter(value = {"bind:productList", "bind:column"}, requireAll = true)
    public static void setProductGridProducts(final ProductGridView productGridView, final List<ProductInfo> productList, final int column) {
        if (productList != null && productList.size() > 0 && column > 0) {
            productGridView.initView(productList, column);
        }
    }

    /**
     * No column attribute here, so a single non-empty list is enough to build the view.
     */
    @BindingAdapter(value = {"bind:guessList"})
    public static void setGuessList(final GuessListView guessListView, final List<TopicInfo> guessList) {
        if (guessList != null && guessList.size() > 0) {
            guessListView.initView(guessList);
        }
    }

    /**
     * Removes null entries in place from the caller's list before building, so [a, null, b]
     * becomes [a, b]. The list must support removal through its iterator. The size check runs
     * before the pruning, so a list of only nulls still reaches initView, but empty.
     */
    @BindingAdapter(value = {"bind:matchList"})
    public static void setMatchList(final MatchListView matchListView, final List<LotteryGameEventInfo> matchList) {
        if (matchList != null && matchList.size() > 0) {
            Iterator<LotteryGameEventInfo> iterator = matchList.iterator();
            while (iterator.hasNext()) {
                LotteryGameEventInfo info = iterator.next();
                if (info == null) {
                    iterator.remove();
                }
            }
            matchListView.initView(matchList);
        }
    }

    /**
     * Same in-place null pruning as setMatchList, for the welfare list view.
     */
    @BindingAdapter(value = {"bind:matchList"})
    public static void setWelfareListMatches(final WelfareListView matchListView, final List<LotteryGameEventInfo> matchList) {
        if (matchList != null && matchList.size() > 0) {
            Iterator<LotteryGameEventInfo> iterator = matchList.iterator();
            while (iterator.hasNext()) {
                LotteryGameEventInfo info = iterator.next();
                if (info == null) {
                    iterator.remove();
                }
            }
            matchListView.initView(matchList);
        }
    }

    /**
     * The Boolean is unboxed in the if, so the bound value must not be null. False leaves any
     * existing compound drawables as they are.
     */
    @BindingAdapter(value = {"bind:drawableRight"})
    public static void setDrawableRight(final TextView textView, final Boolean drawable) {
        if (drawable) {
            Drawable drawableRight = ContextCompat.getDrawable(textView.getContext(), R.drawable.home_match_typetip_question);
            // setCompoundDrawables draws nothing without bounds, so bounds are set first:
            // intrinsic width and minimum height.
            drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawableRight, null);
            // Puts 6dp between the text and the icon, converted to pixels for the current screen.
            textView.setCompoundDrawablePadding(ScreenUtil.dpToPx(textView.getContext(), 6));
        }
    }

    @BindingAdapter(value = {"bind:couponList", "bind:column"}, requireAll = true)
    public static void setCouponListCoupons(final CouponListView couponListView, final List<CouponInfoHolder> couponList, final int column) {
        if (couponList != null && couponList.size() > 0 && column > 0) {
            couponListView.initView(couponList, column);
        }
    }

    /**
     * Passes the color straight through, with no null or default check.
     */
    @BindingAdapter(value = {"bind:tvStrokeColor"})
    public static void setStrokeColor(final StrokedTextView strokedTextView, final int strokeColor) {
        strokedTextView.setmStrokeColor(strokeColor);
    }

    @BindingAdapter(value = {"bind:tvStrokeTextSize"})
    public static void setStrokeTextSize(final StrokedTextView strokedTextView, final int textSize) {
        strokedTextView.setmTextSize(textSize);
    }

    /**
     * Data binding passes the old value first and then the new one. Returning when they match
     * avoids running the transition when the same visibility is bound again.
     */
    @BindingAdapter(value = {"bet_text_visibility"})
    public static void setBetTextVisibility(final ViewGroup parent, final int prevVisibility, final int visibility) {
        if ((prevVisibility == visibility) || (parent == null)) return;

        // The parent must contain a TextView with the id stroked_tv; the cast and the later
        // setVisibility depend on it.
        final TextView child = (TextView)parent.findViewById(R.id.stroked_tv);
        final AutoTransition transition = new AutoTransition();
        transition.setDuration(60L);
        transition.setInterpolator(new AccelerateInterpolator());
        // Must run before setVisibility: the transition records the current layout, and the change
        // made afterwards animates over 60ms with an accelerating curve.
        TransitionManager.beginDelayedTransition(parent, transition);
        child.setVisibility(visibility);
    }

    @BindingAdapter(value = {"bind:chipSsvList"})
    public static void setChipSsvMarks(final ScaleSliderView ssv, final List<String> ssvList) {
        if (ssvList != null && ssvList.size() > 0) {
            // The number of marks equals the list size, and the array is sized to match, so each
            // string labels one mark.
            final int numberReal = ssvList.size();
            ssv.setMarks(numberReal, ssvList.toArray(new String[numberReal]));
        }
    }

    /**
     * The index goes to the slider unchecked; keeping it inside the marks range is left to the
     * slider.
     */
    @BindingAdapter(value = {"bind:chipDefaultIndex"})
    public static void setChipDefaultIndex(final ScaleSliderView ssv, final int ssvDefaultIndex) {
        if (ssv != null) {
            ssv.setInitialIndex(ssvDefaultIndex);
        }
    }

    /**
     * Runs only when both attributes are set, but either value may still be null when passed to
     * initView.
     */
    @BindingAdapter(value = {"bind:signList", "bind:signCfg"}, requireAll = true)
    public static void setSignListInfo(final SignListView signListView, final SignInfo signInfo, final SignCfgInfo signCfgInfo) {
        if (signListView != null) {
            signListView.initView(signInfo, signCfgInfo);
        }
    }

    @BindingAdapter(value = {"bind:mineLinearViewModel"})
    public static void setMineLinearViewModel(final MineListPartView mineListPartView, final MineLinearViewModel mineLinearViewModel) {
        if (mineLinearViewModel != null) {
            mineListPartView.setMineLinearViewModel(mineLinearViewModel);
        }
    }

    /**
     * Margins are 27dp on the left and right and 49dp on top. The bottom margin is the bound value
     * divided by three using integer division, so 100 gives 33dp.
     */
    @BindingAdapter(value = {"bind:layoutMarginBottom"})
    public static void setLayoutMarginBottom(final AutoFitViewPager autoFitViewPager, final int marinBtm) {
        Context context = autoFitViewPager.getContext();
        int mrgLeft, mrgRight, mrgTop, mrgBtm;
        mrgLeft = mrgRight = ScreenUtil.dpToPx(context, 27);
        mrgTop = ScreenUtil.dpToPx(context, 49);
        mrgBtm = ScreenUtil.dpToPx(context, marinBtm / 3);
        // With no layout params yet, new ones are built with full width and wrapped height.
        // Otherwise the existing params are cast, so the pager must sit inside a RelativeLayout.
        if (autoFitViewPager.getLayoutParams() == null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(mrgLeft, mrgTop, mrgRight, mrgBtm);
            autoFitViewPager.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) autoFitViewPager.getLayoutParams();
            layoutParams.setMargins(mrgLeft, mrgTop, mrgRight, mrgBtm);
            // The params are set again even though they were edited in place, so the view requests
            // a new layout with the new margins.
            autoFitViewPager.setLayoutParams(layoutParams);
        }
    }

    /**
     * Passes the view model through unguarded, including null.
     */
    @BindingAdapter(value = {"bind:flyMsgViewModel"})
    public static void setFlyMsgViewModel(final HomeFlyMsgView homeFlyMsgView, final FlyMsgViewModel flyMsgViewModel) {
        homeFlyMsgView.setViewModel(flyMsgViewModel);
    }


    /**
     * Only "10" and "20" change the image; any other value, null included, leaves the previous
     * badge on the view.
     */
    @BindingAdapter(value = {"bind:memberLevelBadgeBelow"})
    public static void setMemberLevelBadgeBelow(final ImageView memberLevel, final String member) {
        if (TextUtils.equals(member, "10")) {//普通会员
            memberLevel.setImageResource(R.drawable.bg_normal_member_badge);
        } else if (TextUtils.equals(member, "20")) {//黄金会员
            memberLevel.setImageResource(R.drawable.bg_golden_member_badge_below);
        }
    }


    @BindingAdapter(value = {"bind:memberLevelBadgeInner"})
    public static void setMemberLevelBadgeInner(final ImageView memberLevel, final String member) {
        if (TextUtils.equals(member, "10")) {//普通会员
            memberLevel.setImageResource(R.drawable.bg_normal_member_badge);
        } else if (TextUtils.equals(member, "20")) {//黄金会员
            memberLevel.setImageResource(R.drawable.bg_golden_member_badge_inner);
        }
    }

    /**
     * For "10" the layout is hidden and its shimmer stopped; for "20" it is shown and the shimmer
     * started. Any other value leaves both the visibility and the animation as they were.
     */
    @BindingAdapter(value = {"bind:setShimmerVisibility"})
    public static void setShimmerVisibility(final ShimmerFrameLayout memberLevel, final String member) {
        if (TextUtils.equals(member, "10")) {//普通会员
            memberLevel.setVisibility(View.GONE);
            memberLevel.stopShimmerAnimation();
        } else if (TextUtils.equals(member, "20")) {//黄金会员
            memberLevel.setVisibility(View.VISIBLE);
            memberLevel.startShimmerAnimation();
        }
    }

    @BindingAdapter(value = {"bind:rebateList"})
    public static void setRebateList(final RebateHorView rebateHorView, final List<RebateInfo> rebateList) {
        if (rebateList != null && rebateList.size() > 0) {
            rebateHorView.initView(rebateList);
        }
    }

    /**
     * TextView.setTextSize with one argument reads the value as scaled pixels, so 14 here means
     * 14sp.
     */
    @BindingAdapter(value = {"bind:textSize"})
    public static void setTextSize(final TextView tv, final int textSize) {
        if (tv != null) {
            tv.setTextSize(textSize);
        }
    }

    /**
     * Sets the text color directly, unlike setStrokeColor, which sets only the stroke.
     */
    @BindingAdapter(value = {"bind:color"})
    public static void setColor(final StrokedTextView strokedTextView, final int color) {
        strokedTextView.setTextColor(color);
    }
}
