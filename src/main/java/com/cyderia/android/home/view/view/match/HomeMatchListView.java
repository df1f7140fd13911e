/*
 * Shows a block with a title and a list of matches, or hides itself when there is nothing to show.
 * The constructor only stores the context, data and title. init() must be called afterwards: it
 * casts the data to a list, decides visibility and inflates the layout with its two view models.
 * Its return value tells whether the block is shown, and onDetachedFromWindow destroys whichever
 * view models init() created.
 */
package com.cyderia.android.home.view.view.match;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.blockmsg.TitleInfo;
import com.cyderia.android.base.blockmsg.TitleViewModel;
import com.cyderia.android.base.bonus.LotteryGameEventInfo;
import com.cyderia.android.home.databinding.HomeMatchListViewBinding;
import com.cyderia.android.home.viewmodel.HomeMatchListViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 比赛列表
 */
public class HomeMatchListView extends LinearLayout {
    private Context mContext;
    /**
     * Raw block data, expected to be a List of LotteryGameEventInfo; only init() reads it.
     */
    private Object mDataObj;
    private HomeMatchListViewModel mHomeMatchListViewModel;
    private TitleInfo mTitleInfo;
    private TitleViewModel mTitleViewModel;
    private HomeMatchListViewBinding mHomeMatchListViewBinding;

    public HomeMatchListView(Context context, Object dataObj, TitleInfo titleInfo) {
        super(context);
        mContext = context;
        mDataObj = dataObj;
        mTitleInfo = titleInfo;
    }

    public boolean init() {
        List<LotteryGameEventInfo> list = new ArrayList<>();
        try {
            // A value that is not a List makes the cast throw, which hides the block and returns
            // false.
            list = parseJson(mDataObj);
        } catch (Exception e) {
            setVisibility(GONE);
            return false;
        }
        if (list == null || list.size() == 0) {
            setVisibility(GONE);
            return false;
        }
        //全部为null时不显示
        if (list.size() == 0) {
            setVisibility(GONE);
        } else {
            // Counts null entries: a list such as [null, null] gives a count of 2, equal to its
            // size, so the block is hidden; one non-null entry is enough to show it.
            int count = 0;
            for (LotteryGameEventInfo event : list) {
                if (event == null) {
                    count++;
                }
            }
            if (count == list.size()) {
                setVisibility(GONE);
                return false;
            }
        }
        setVisibility(VISIBLE);
        mHomeMatchListViewModel = new HomeMatchListViewModel(mContext, list);
        mHomeMatchListViewBinding = HomeMatchListViewBinding.inflate(LayoutInflater.from(mContext), this, true);
        mHomeMatchListViewBinding.setViewModel(mHomeMatchListViewModel);

        // The link is written into the title before the TitleViewModel is built from it, replacing
        // whatever link titleInfo carried.
        mTitleInfo.setTitleLink("alibwapp://page.bw/main?internal=sport");

        mTitleViewModel = new TitleViewModel(mContext, mTitleInfo);
        SpmAplus.GoldInfo sportMore = new SpmAplus.GoldInfo("/lottery.home.sport_more", "CLK", "",
                "H1480571953", "a2126.8415845.0.0.sportblock.0");
        mTitleViewModel.addGoldInfo("more", sportMore);
        mHomeMatchListViewBinding.setTitleViewModel(mTitleViewModel);
        return true;
    }

    private List<LotteryGameEventInfo> parseJson(Object object) {
        return (List<LotteryGameEventInfo>) object;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both view models are null when init() returned early or was never called, hence the
        // checks.
        if (mHomeMatchListViewModel != null) {
            mHomeMatchListViewModel.onDestroy();
        }
        if (mTitleViewModel != null) {
            mTitleViewModel.onDestroy();
        }
    }
}
