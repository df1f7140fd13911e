/*
 * Holds a bindable list of lottery match entries, filled at construction and replaced by
 * setMatches.
 */
package com.cyderia.android.home.viewmodel.welfare;

import android.content.Context;
import android.databinding.ObservableArrayList;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.bonus.LotteryGameEventInfo;

import java.util.List;

public class HomeWelfareMatchListViewModel extends BaseViewModel{

    public ObservableArrayList<LotteryGameEventInfo> matches = new ObservableArrayList<>();

    public HomeWelfareMatchListViewModel(Context context,List<LotteryGameEventInfo> infos){
        super(context);
        setMatches(infos);
    }

    /**
     * Clears before adding, so repeated calls replace the list instead of growing it.
     */
    public void setMatches(List<LotteryGameEventInfo> infos){
        matches.clear();
        matches.addAll(infos);
    }
}
