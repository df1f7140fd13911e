/*
 * Builds the home screen's block views inside a scrolling container from a HomeOutterInfo
 * response, and forwards lifecycle calls to the Weex views it creates. dispatchData empties the
 * container and walks each section's blocks. For each block it picks a view class by block type
 * and adds the view when it initializes, collecting each block's bizId into a sorted set. After
 * the walk it may request chip info, hide the fixed banner, settle the refresh header and request
 * block messages for the collected bizIds. A successful chip response is re-sent as local event
 * 34. mViewContainer must be non-null before dispatchData runs, because it is used without a
 * check.
 */
package com.cyderia.android.home.view.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.base.blockmsg.BlockMsgManager;
import com.cyderia.android.base.blockmsg.TitleInfo;
import com.cyderia.android.base.configservice.ConfigService;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.home.R;
import com.cyderia.android.home.data.BottomBlockInfo;
import com.cyderia.android.home.data.ChipInfo;
import com.cyderia.android.home.data.HomeBlock;
import com.cyderia.android.home.data.HomeOutterInfo;
import com.cyderia.android.home.data.HomeSection;
import com.cyderia.android.home.network.QueryChipNumClient;
import com.cyderia.android.home.view.view.HomeAwardView;
import com.cyderia.android.home.view.view.HomeBannerView;
import com.cyderia.android.home.view.view.HomeBeansBannerView;
import com.cyderia.android.home.view.view.HomeCategoryView;
import com.cyderia.android.home.view.view.HomeCouponView;
import com.cyderia.android.home.view.view.HomeEarnView;
import com.cyderia.android.home.view.view.HomeGameView;
import com.cyderia.android.home.view.view.HomeMsgView;
import com.cyderia.android.home.view.view.HomeProductView;
import com.cyderia.android.home.view.view.HomeRebateView;
import com.cyderia.android.home.view.view.HomeSignListView;
import com.cyderia.android.home.view.view.HomeSubjectView;
import com.cyderia.android.home.view.view.HomeTaskView;
import com.cyderia.android.home.view.view.HomeWaistView;
import com.cyderia.android.home.view.view.HomeWeexView;
import com.cyderia.android.home.view.view.guess.HomeGuessListView;
import com.cyderia.android.home.view.view.match.HomeMatchView;
import com.cyderia.android.home.view.view.neverlose.HomeNeverLoseView;
import com.cyderia.android.home.view.view.welfare.HomeWelfareMatchListView;
import com.cyderia.android.utils.ToastUtil;
import com.cyderia.android.utils.ScreenUtil;
import com.cyderia.android.utils.Utils;
import com.cyderia.android.widget.pulltorefresh.library.CustomScrollView;
import com.cyderia.android.widget.pulltorefresh.library.secondfloor.TBRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Abstract base whose subclasses supply the pull-to-refresh scroll view and the container; it also
 * registers as the scroll view's scroll listener.
 */
public abstract class DispatchBlockFragment extends AbsRefreshFragment<CustomScrollView> implements CustomScrollView.OnScrollListener {
    private static final String TAG = "DispatchBlockFragment";
    protected View actionBarView;
    protected int actionBarViewHeight = 0;
    /**
     * Created anew for each type 1 block and reset to null at the start of every dispatch, so null
     * after a dispatch means no type 1 block was present.
     */
    protected HomeBeansBannerView mScrollBannerView;
    /**
     * When non-null, its view models are handed to each new scroll banner so both banners work
     * from the same models.
     */
    protected HomeBeansBannerView mFixedBannerView;
    protected CustomScrollView mScrollView;
    protected LinearLayout mViewContainer;
    /**
     * Set to true when a type 14 block's view initializes; if it is true at the end of
     * dispatchData, a chip info request is sent.
     */
    private boolean hasGettedChipInfo = false;
    private boolean hasMsgBlock = false;
    /**
     * Holds the title info of a type 18 block; it is cleared at the start of each dispatch, and a
     * null value afterward makes dispatchData stop the refresh animation.
     */
    protected TitleInfo productFlowTitleInfo;
    protected HomeNeverLoseView mHomeNeverLoseView;
    /**
     * Compared against SECOND_FLOOR_END so a finished dispatch does not stop a refresh while the
     * header is in that state.
     */
    protected TBRefreshHeader.RefreshState mCurrentState;
    /**
     * Only Weex views whose init succeeded are added here; the list is destroyed and cleared at
     * the start of each dispatch and in onDestroy, and the other lifecycle callbacks walk it.
     */
    private List<HomeWeexView> mWeexViewList = new ArrayList<HomeWeexView>();

    /**
     * Created lazily by the first getChipInfo call and reused for later requests.
     */
    private QueryChipNumClient mQueryChipNumClient;
    public static final String ACCESS_TOKEN_KEY = "accessToken";

    // 保存所有bizId 的列表
    private TreeSet<String> bizIdList = new TreeSet<>();

    /**
     * Chip query callback: on success the response is cast to ChipInfo and re-sent as local event
     * 34; failures and network errors send nothing.
     */
    private IResponseListener mResponseListener = new IResponseListener() {
        @Override
        public void onSuccess(int what, Object response) {
            ChipInfo responseData = (ChipInfo) response;
            dispatchLocalEvent(34, responseData);
        }

        @Override
        public void onFailure(ApiResponse apiResponse) {

        }

        @Override
        public void onNetError() {

        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Inflated with no parent so that a type 1 block can add it to the container; the same
        // instance is re-added on each dispatch after removeAllViews has detached it.
        actionBarView = View.inflate(activity, R.layout.translucent_top_bar_layout, null);
    }

    /**
     * Rebuilds the whole block list from the response; a null response, or one with no sections,
     * only shows a toast and leaves the current views in place.
     */
    protected void dispatchData(HomeOutterInfo homeBlockInfo) {
        List<HomeSection> sectionInfos = null;
        if (homeBlockInfo == null) {
            ToastUtil.showToast(getActivity(), "没有有效数据!");
            return;
        }
        sectionInfos = homeBlockInfo.getMain();
        if (sectionInfos == null || sectionInfos.size() == 0) {
            ToastUtil.showToast(getActivity(), "没有有效数据!");
            return;
        }

        // The old views are removed and the bizIds cleared before rebuilding, so blocks from an
        // earlier response do not remain or get requested again.
        mViewContainer.removeAllViews();
        bizIdList.clear(); // 清空所有bizId
        if (mScrollBannerView != null) {
            mScrollBannerView = null;
        }
        // Old Weex views are destroyed before the list is cleared; after clear() this method could
        // no longer reach them to release them.
        for (HomeWeexView view : mWeexViewList) {
            if (view != null)
                view.onWeexViewDestroy();
        }
        mWeexViewList.clear();
        productFlowTitleInfo = null;
        // The section type sets the spacing: views in a type 1 section get a 10dp bottom margin
        // through addBlankView, and a type 2 section gets a 10dp spacer view after its blocks.
        for (HomeSection homeSection : sectionInfos) {
            int type = homeSection.getSectionType();
            List<HomeBlock> homeInfos = homeSection.getBlocks();
            // Sections with a null or empty block list add nothing, not even the type 2 spacer.
            if (homeInfos == null || homeInfos.size() == 0) {
                continue;
            }
            for (HomeBlock homeBlock : homeInfos) {
                Logger.logDebug(TAG, homeBlock.toString());
                int blockType = homeBlock.getType();
                String title = homeBlock.getTitle();

                String subTitle = homeBlock.getSubTitle();
                String bizId = homeBlock.getDesc();
                String descOpenUrl = homeBlock.getDescOpenUrl();

                String iconUrl = homeBlock.getIconUrl();
                // The title fields are filled only when the title is non-empty, so a block without
                // a title passes an empty TitleInfo; the colors set in the cases below are applied
                // either way.
                TitleInfo titleInfo = new TitleInfo();
                if (!TextUtils.isEmpty(title)) {
                    titleInfo.setTitle(title);
                    titleInfo.setSubTitle(subTitle);
                    titleInfo.setDesc(bizId);
                    titleInfo.setDescOpenUrl(descOpenUrl);
                    titleInfo.setIconUrl(iconUrl);
                }
                // The block's desc value serves as its bizId, and only non-empty ones are
                // collected.
                if (!TextUtils.isEmpty(bizId)) {
                    bizIdList.add(bizId); // 每个block中获取bizId
                }

                // Bottom info is filled only when a bottom title exists; of the views below, only
                // the Weex view receives it.
                BottomBlockInfo bottomBlockInfo = new BottomBlockInfo();
                String bottomTitle = homeBlock.getBottomTitle();
                String bottomLink = homeBlock.getBottomLink();
                String utCtrlClicked = homeBlock.getBottomUtCtrlClicked();
                if (!TextUtils.isEmpty(bottomTitle)) {
                    bottomBlockInfo.setTitle(bottomTitle);
                    bottomBlockInfo.setUrl(bottomLink);
                    bottomBlockInfo.setUtCtrlClicked(utCtrlClicked);
                }
                // the block type decides which home view is built; unknown types are skipped
                switch (blockType) {
                    // Type 1 adds the action bar, a scroll banner and a banner view, in that
                    // order; the scroll banner reuses the fixed banner's view models when one
                    // exists, and otherwise receives null models.
                    case 1: {
                        mViewContainer.addView(actionBarView);
                        mScrollBannerView = new HomeBeansBannerView(activity);
                        if (mFixedBannerView != null) {
                            mScrollBannerView.initViewModel(mFixedBannerView.getViewModel());
                            mScrollBannerView.initMemberViewModel(mFixedBannerView.getmHomeBeanBannerMemberViewModel());
                        } else {
                            mScrollBannerView.initViewModel(null);
                            mScrollBannerView.initMemberViewModel(null);
                        }
                        mViewContainer.addView(mScrollBannerView);

                        // getContext() is cast to ILocalEventService, so the host context must
                        // implement it or a ClassCastException is thrown.
                        HomeBannerView homeBannerView = new HomeBannerView(activity, homeBlock.getDataObj(), (ILocalEventService) getContext());
                        mViewContainer.addView(homeBannerView);
                    }
                    break;
                    case 3: {
                        HomeProductView homeMatchView = new HomeProductView(activity);
                        // As in most cases, the view is added only when init returns true; a view
                        // whose init fails is dropped and never shown.
                        boolean ret = homeMatchView.init(homeBlock.getDataObj(), titleInfo);
                        if (ret) {
                            if (type == 1) {
                                addBlankView(homeMatchView);
                            }
                            mViewContainer.addView(homeMatchView);
                        }
                    }
                    break;
                    case 4: {
                        HomeEarnView homeEarnView = new HomeEarnView(activity);
                        boolean res = homeEarnView.init(homeBlock.getDataObj(), titleInfo);
                        if (res) {
                            if (type == 1) {
                                addBlankView(homeEarnView);
                            }
                            mViewContainer.addView(homeEarnView);
                        }
                    }
                    break;
                    case 5: {
                        HomeWaistView homeWaistView = new HomeWaistView(activity);
                        // Type 5 adds its view without checking any init result, as do types 1002,
                        // 1003, 1004 and 1005.
                        homeWaistView.initData(homeBlock.getDataObj());
                        if (type == 1) {
                            addBlankView(homeWaistView);
                        }
                        mViewContainer.addView(homeWaistView);
                    }
                    break;
                    case 6: {
                        HomeMatchView homeMatchView = new HomeMatchView(activity);
                        boolean res = homeMatchView.init(homeBlock.getDataObj(), titleInfo);
                        if (res) {
                            if (type == 1) {
                                addBlankView(homeMatchView);
                            }
                            mViewContainer.addView(homeMatchView);
                        }
                    }
                    break;
                    case 7: {
                        titleInfo.setStartColor(Color.parseColor("#FA4A48"));
                        titleInfo.setEndColor(Color.parseColor("#DC26F3"));
                        HomeSubjectView homeSubjectView = new HomeSubjectView(activity);
                        boolean ret = homeSubjectView.init(homeBlock.getDataObj(), titleInfo);
                        if (ret) {
                            if (type == 1) {
                                addBlankView(homeSubjectView);
                            }
                            mViewContainer.addView(homeSubjectView);
                        }
                    }
                    break;
                    case 11: {
                        titleInfo.setStartColor(Color.parseColor("#409BFF"));
                        titleInfo.setEndColor(Color.parseColor("#C438FF"));
                        // tabGame defaults to true when the config service or its UI config is
                        // missing; only an explicit false from the config skips the game block.
                        boolean tabGame = true;
                        if(ConfigService.getInstance() != null && ConfigService.getInstance().getUIConfig() != null) {
                            tabGame = ConfigService.getInstance().getUIConfig().tabGame;
                        }
                        if (tabGame) {
                            HomeGameView homeGameView = new HomeGameView(activity, homeBlock.getDataObj(), titleInfo);
                            boolean ret = homeGameView.init();
                            if (ret) {
                                if (type == 1) {
                                    addBlankView(homeGameView);
                                }
                                mViewContainer.addView(homeGameView);
                            }
                        }
                    }
                    break;
                    case 1001: {
                        HomeSignListView homeSignListView = new HomeSignListView(activity, homeBlock.getDataObj());
                        boolean ret = homeSignListView.init();
                        if (ret) {
                            if (type == 1) {
                                addBlankView(homeSignListView);
                            }
                            mViewContainer.addView(homeSignListView);
                        }
                    }
                    break;
                    case 1002: {
                        titleInfo.setStartColor(Color.parseColor("#FF8F00"));
                        titleInfo.setEndColor(Color.parseColor("#FF5000"));
                        HomeTaskView homeTaskView = new HomeTaskView(activity, titleInfo);
                        homeTaskView.init();
                        if (type == 1) {
                            addBlankView(homeTaskView);
                        }
                        mViewContainer.addView(homeTaskView);
                    }
                    break;
                    case 14: {
                        titleInfo.setStartColor(Color.parseColor("#FA4A48"));
                        titleInfo.setEndColor(Color.parseColor("#DC26F3"));
                        HomeGuessListView homeGuessView = new HomeGuessListView(activity, homeBlock.getDataObj(), titleInfo);
                        boolean ret = homeGuessView.init();
                        if (ret) {
                            if (type == 1) {
                                addBlankView(homeGuessView);
                            }
                            mViewContainer.addView(homeGuessView);
                            // Only records that chip info is needed; the request is sent once
                            // after all sections are processed, even if several type 14 blocks
                            // appear.
                            hasGettedChipInfo = true;
                        }
                    }
                    break;
                    case 16: {
                        titleInfo.setStartColor(Color.parseColor("#FF8F00"));
                        titleInfo.setEndColor(Color.parseColor("#FF5000"));
                        HomeProductView homeMatchView = new HomeProductView(activity);
                        boolean ret = homeMatchView.init(homeBlock.getDataObj(), titleInfo);
                        if (ret) {
                            if (type == 1) {
                                addBlankView(homeMatchView);
                            }
                            mViewContainer.addView(homeMatchView);
                        }
                    }
                    break;
                    case 17: {
                        // The data object is cast to String, so a non-String value for a type 17
                        // block throws a ClassCastException.
                        String url = (String) homeBlock.getDataObj();
                        HomeWeexView homeWeexView = new HomeWeexView(activity, url, titleInfo, bottomBlockInfo);
                        boolean ret = homeWeexView.init();
                        if (ret) {
                            if (type == 1) {
                                addBlankView(homeWeexView);
                            }
                            mViewContainer.addView(homeWeexView);
                            // Tracked only after a successful init, so the lifecycle forwarding
                            // reaches only views that are in the container.
                            mWeexViewList.add(homeWeexView);
                        }
                    }
                    break;
                    case 18: {
                        // Type 18 adds no view; it turns on pull refresh and load more and stores
                        // the title info, which also keeps dispatchData from stopping the refresh
                        // at the end.
                        mPullRefreshScrollView.enablePullRefresh(true);
                        mPullRefreshScrollView.enableLoadMore(true);
                        titleInfo.setStartColor(Color.parseColor("#FF6C07"));
                        titleInfo.setEndColor(Color.parseColor("#FF4878"));
                        productFlowTitleInfo = titleInfo;
                    }
                    break;
                    case 19: {
                        HomeMsgView homeMsgView = new HomeMsgView(activity, homeBlock.getDataObj());
                        boolean ret = homeMsgView.init();
                        if (ret) {
                            if (type == 1) {
                                addBlankView(homeMsgView);
                            }
                            mViewContainer.addView(homeMsgView);
                            hasMsgBlock = true;
                        }
                    }
                    break;
                    case 1003: {
                        // The view is kept in a field and starts its own data request; it is added
                        // without an init check or section margin.
                        mHomeNeverLoseView = new HomeNeverLoseView(activity);
                        mHomeNeverLoseView.requestData();
                        mViewContainer.addView(mHomeNeverLoseView);
                    }
                    break;
                    case 1004: {
                        titleInfo.setStartColor(Color.parseColor("#33EEE3"));
                        titleInfo.setEndColor(Color.parseColor("#208EFA"));

                        HomeWelfareMatchListView homeWelfareView = new HomeWelfareMatchListView(activity, titleInfo);
                        homeWelfareView.requestData();
                        mViewContainer.addView(homeWelfareView);
                    }
                    break;

                    case 1005: {
                        titleInfo.setStartColor(Color.parseColor("#FA4A48"));
                        titleInfo.setEndColor(Color.parseColor("#DC26F3"));
                        HomeRebateView homeRebateView = new HomeRebateView(activity);
                        // Unlike the other cases, type 1005 reads getData() rather than
                        // getDataObj().
                        homeRebateView.init(titleInfo, homeBlock.getData());
                        if (type == 1) {
                            addBlankView(homeRebateView);
                        }
                        mViewContainer.addView(homeRebateView);
                    }
                    break;
                    case 12:{
                        titleInfo.setStartColor(Color.parseColor("#FF8F00"));
                        titleInfo.setEndColor(Color.parseColor("#FF5000"));
                        HomeCouponView couponView = new HomeCouponView(activity,homeBlock.getDataObj(),titleInfo);
                        boolean ret =couponView.init();
                        if(ret){
                            if(type == 1){
                                addBlankView(couponView);
                            }
                            mViewContainer.addView(couponView);
                        }
                    }break;
                    case 10:{
                        HomeCategoryView homeCategoryView = new HomeCategoryView(activity, homeBlock.getDataObj(), titleInfo);
                        boolean ret = homeCategoryView.init();
                        if (ret) {
                            if (type == 1) {
                                addBlankView(homeCategoryView);
                            }
                            mViewContainer.addView(homeCategoryView);
                        }
                    }break;
                    case 9:{
                        HomeAwardView awardView = new HomeAwardView(activity, homeBlock.getDataObj(), titleInfo);
                        boolean ret = awardView.init();
                        if (ret) {
                            if (type == 1) {
                                addBlankView(awardView);
                            }
                            mViewContainer.addView(awardView);
                        }
                    }break;
                }
            }
            // getChildCount() counts every child added so far, not just this section's; for
            // example, if the first section is type 2 and adds a single view, the count is 1 and
            // no spacer follows it.
            if (type == 2 && mViewContainer.getChildCount()>1) {
                View view =new View(getContext());
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(getContext(), 10.0F)));
                mViewContainer.addView(view);
            }
        }
        // A single request is sent here, after the loop, however many type 14 blocks set the flag.
        if (hasGettedChipInfo)
            getChipInfo();

        // With no type 1 block in this response the scroll banner stays null, so the fixed banner
        // is hidden.
        if (mScrollBannerView == null && mFixedBannerView != null) {
            mFixedBannerView.setVisibility(View.INVISIBLE);
        }

        // Without a product flow block, pull refresh is enabled and the refresh is stopped, unless
        // the header is at SECOND_FLOOR_END.
        if (productFlowTitleInfo == null) {
            mPullRefreshScrollView.enablePullRefresh(true);
            if (mCurrentState != TBRefreshHeader.RefreshState.SECOND_FLOOR_END)
                mPullRefreshScrollView.setRefreshing(false);
        }

        // 请求统一的blockMsgs
        if (bizIdList != null && bizIdList.size() > 0) {
            // Sent once per dispatch with every collected bizId, and only when at least one block
            // had a non-empty desc.
            BlockMsgManager.getInstance().requestBlockMsgs(bizIdList);
        }
    }

    /**
     * Reuses the view's existing layout params, which must be LinearLayout.LayoutParams or the
     * cast throws, and creates match-parent/wrap-content params when there are none. setMargins
     * also sets the left, top and right margins to 0, so for example an existing 5dp left margin
     * becomes 0 with a 10dp bottom margin.
     */
    private void addBlankView(View view) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.setMargins(0, 0, 0, Utils.dpToPx(activity, 10));
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onScroll(int y) {
        Rect rect = new Rect();
        // getHitRect fills the rect with the scroll view's bounds in its parent's coordinates; the
        // y argument is not read.
        mScrollView.getHitRect(rect);
    }

    private void getChipInfo() {
        // The token comes from the app-wide cache under the accessToken key, and no request is
        // sent while it is null or empty.
        String accessToken = (String) BwCacheUtil.getInstance(GlobalService.getAppContext()).objectForKey(ACCESS_TOKEN_KEY, null);
        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(accessToken)) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put(ACCESS_TOKEN_KEY, accessToken);
            if (mQueryChipNumClient == null) {
                mQueryChipNumClient = new QueryChipNumClient();
            }
            // The result comes back through mResponseListener, which re-sends a successful
            // response as local event 34.
            mQueryChipNumClient.requestWithListener(paramsMap, mResponseListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super runs first, and then every tracked Weex view is destroyed and the list cleared so
        // no later callback reaches them.
        for (HomeWeexView view : mWeexViewList) {
            if (view != null)
                view.onWeexViewDestroy();
        }
        mWeexViewList.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The forwarding pairs start with start, show with resume, stop with stop and hidden with
        // pause, each applied to every tracked Weex view.
        for (HomeWeexView view : mWeexViewList) {
            if (view != null)
                view.onWeexViewStart();
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
        for (HomeWeexView view : mWeexViewList) {
            if (view != null)
                view.onWeexViewResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (HomeWeexView view : mWeexViewList) {
            if (view != null)
                view.onWeexViewStop();
        }
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        for (HomeWeexView view : mWeexViewList) {
            if (view != null)
                view.onWeexViewPause();
        }
    }

    @Override
    public boolean onInterceptEvent(int msgWhat, Object msgContent) {
        // Event 40 makes the container redraw; the return value still comes from the superclass,
        // so this method never consumes the event itself.
        if (msgWhat == 40) {
            mViewContainer.invalidate();
        }
        return super.onInterceptEvent(msgWhat, msgContent);
    }
}
