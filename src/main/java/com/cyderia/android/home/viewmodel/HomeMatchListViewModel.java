/*
 * Exposes the home match/event list as an observable list for data binding, filled at construction
 * and replaced in full by refreshMatches.
 */
package com.cyderia.android.home.viewmodel;

import android.content.Context;
import android.databinding.ObservableArrayList;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.bonus.LotteryGameEventInfo;

import java.util.List;

public class HomeMatchListViewModel extends BaseViewModel {
    //赛事活动列表
    public ObservableArrayList<LotteryGameEventInfo> matches;

    public HomeMatchListViewModel(Context context, List<LotteryGameEventInfo> matchList){
        super(context);

        matches = new ObservableArrayList<>();

        refreshMatches(matchList);
    }

    /**
     * Clear then addAll, so bound observers see the old entries removed before the new ones
     * arrive.
     */
    public void refreshMatches(List<LotteryGameEventInfo> matchList){
        matches.clear();
        matches.addAll(matchList);
    }
}
