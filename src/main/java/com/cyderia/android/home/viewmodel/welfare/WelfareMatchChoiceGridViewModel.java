/*
 * Holds the bindable state for one market's selection grid, namely its selections, its list
 * position and the market description, all filled from a Market by bindMarket.
 */
package com.cyderia.android.home.viewmodel.welfare;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.bonus.LotteryGameEventInfo;

public class WelfareMatchChoiceGridViewModel extends BaseViewModel {
    public ObservableArrayList<LotteryGameEventInfo.Selection> selections;
    public ObservableInt position;
    public ObservableField<String> marketDesc;

    public WelfareMatchChoiceGridViewModel(Context context, LotteryGameEventInfo.Market market, int position) {
        super(context);
        this.selections = new ObservableArrayList<>();
        this.position = new ObservableInt();
        this.marketDesc = new ObservableField<>();
        bindMarket(market, position);
    }


    /**
     * Clears the list before adding, so rebinding this view model to another market shows only
     * that market's selections. The market must not be null.
     */
    public void bindMarket(LotteryGameEventInfo.Market market, int pos) {
        selections.clear();
        selections.addAll(market.getSelections());
        position.set(pos);
        marketDesc.set(market.getMarketDesc());
    }


}
