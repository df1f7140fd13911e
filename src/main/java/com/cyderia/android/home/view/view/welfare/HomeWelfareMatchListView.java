/*
 * Home-page block that fetches a list of sports events and shows them under a title bar, hiding
 * itself when there is nothing to show. requestData sends a query through QueryMatchWelfareClient
 * with the anonymous listener. A success stores the list and runs init, while a failure or a
 * network error sets the view to GONE. init checks the list, adds a bottom margin, and binds a
 * list view model plus a title view model carrying a fixed link and click-tracking info. Detaching
 * destroys whichever view models exist.
 */
package com.cyderia.android.home.view.view.welfare;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.blockmsg.TitleInfo;
import com.cyderia.android.base.blockmsg.TitleViewModel;
import com.cyderia.android.base.bonus.LotteryGameEventInfo;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.home.databinding.HomeWelfareMatchListViewBinding;
import com.cyderia.android.home.network.QueryMatchWelfareClient;
import com.cyderia.android.home.viewmodel.welfare.HomeWelfareMatchListViewModel;
import com.cyderia.android.utils.Utils;

import java.util.HashMap;
import java.util.List;

/**
 * 赛事view
 *
 */
public class HomeWelfareMatchListView extends LinearLayout {
    private static final String TAG = "HomeWelfareMatchListView";

    private HomeWelfareMatchListViewModel mHomeWelfareMatchListViewModel;
    private HomeWelfareMatchListViewBinding mHomeWelfareMatchListViewBinding;
    private QueryMatchWelfareClient mQueryMatchWelfareClient;
    private List<LotteryGameEventInfo> mMatchListItemList;
    private Context mContext;
    private TitleViewModel mTitleViewModel;
    private TitleInfo mTitleInfo;
    /**
     * The only path from a network reply to the view: onSuccess stores the list and rebuilds the
     * block, and either failure path hides it. The result object is cast to a list of events
     * without a check.
     */
    private IResponseListener iResponseListener = new IResponseListener() {
        @Override
        public void onSuccess(int seqNo, Object resultObj) {
            onMatchListLoaded(seqNo, (List<LotteryGameEventInfo>) resultObj);
        }

        public void onMatchListLoaded(int seqNo, List<LotteryGameEventInfo> matchWelfareInfo) {
            Logger.logDebug(TAG, matchWelfareInfo.toString());
            mMatchListItemList = matchWelfareInfo;
            init();
        }

        @Override
        public void onFailure(ApiResponse apiResponse) {
            setVisibility(GONE);
        }

        @Override
        public void onNetError() {
            setVisibility(GONE);
        }
    };

    /**
     * Neither inflates nor requests anything, so the view stays empty until requestData is called
     * and succeeds. titleInfo must be non-null, because its title is logged here and init later
     * changes its link.
     */
    public HomeWelfareMatchListView(Context context, TitleInfo titleInfo) {
        super(context);
        this.mContext = context;
        this.mTitleInfo = titleInfo;
        Logger.logDebug(TAG, mTitleInfo.getTitle());
    }


    /**
     * Reuses one client across calls. Each successful response runs init again, which rebinds
     * the single layout copy in this view.
     */
    public void requestData() {
        if (mQueryMatchWelfareClient == null) {
            mQueryMatchWelfareClient = new QueryMatchWelfareClient();
        }
        HashMap params = new HashMap<>(1);
        params.put("orderFrom", "16");
        mQueryMatchWelfareClient.requestWithListener(params, iResponseListener);
    }

    /**
     * Returns true only when the block becomes visible. Example: [null, event] gives allNullCount
     * 1 of size 2, so it shows; [null, null] gives 2 of 2 and goes GONE, as do an empty or a null
     * list. The listener ignores the return value.
     */
    private boolean init() {
        boolean result = false;
        if (mMatchListItemList == null || mMatchListItemList.size() == 0) {
            setVisibility(GONE);
        } else {
            int allNullCount = 0;
            for (LotteryGameEventInfo item : mMatchListItemList) {
                if (item == null) {
                    ++allNullCount;
                }
            }
            // 如果都是null view则也GONE
            if (allNullCount == mMatchListItemList.size()) {
                setVisibility(GONE);
            } else {
                addBlankView();
                setVisibility(VISIBLE);
                // A new list view model is made on each success, but the binding is inflated only
                // once, so setting it again swaps content without adding a second layout copy.
                mHomeWelfareMatchListViewModel = new HomeWelfareMatchListViewModel(mContext, mMatchListItemList);
                if (mHomeWelfareMatchListViewBinding == null) {
                    mHomeWelfareMatchListViewBinding = HomeWelfareMatchListViewBinding.inflate(LayoutInflater.from(mContext), this, true);
                }
                mHomeWelfareMatchListViewBinding.setViewModel(mHomeWelfareMatchListViewModel);
                // The link and tracking info are fixed here and overwrite any link in the passed
                // TitleInfo. The gold info is registered under the key "more".
                mTitleInfo.setTitleLink("alibwapp://page.bw/main?internal=sport");
                mTitleViewModel = new TitleViewModel(mContext, mTitleInfo);
                SpmAplus.GoldInfo goldInfo = new SpmAplus.GoldInfo(
                        "/lottery.home.sport_more",
                        "CLK",
                        "",
                        "H1480571953",
                        "a2126.8415845.0.0.sportblock.0");
                mTitleViewModel.addGoldInfo("more", goldInfo);
                mHomeWelfareMatchListViewBinding.setTitleViewModel(mTitleViewModel);
                result = true;
            }
        }
        return result;
    }

    /**
     * 动态添加 下边距(单独的view无的时候此view无当前margin)
     */
    private void addBlankView() {
        // Uses the params the parent assigned, or MATCH_PARENT by WRAP_CONTENT if the view has no
        // params yet. Existing params are cast to LinearLayout params.
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        // Sets only the bottom margin, 10dp in pixels (30px at density 3), and resets left, top
        // and right to 0.
        layoutParams.setMargins(0, 0, 0, Utils.dpToPx(getContext(), 10));
        setLayoutParams(layoutParams);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both view models exist only after a successful, non-empty load, so each is null-checked
        // before it is destroyed.
        if (mHomeWelfareMatchListViewModel != null) {
            mHomeWelfareMatchListViewModel.onDestroy();
        }
        if (mTitleViewModel != null) {
            mTitleViewModel.onDestroy();
        }
    }
}
