/*
 * Copies one market's selections, chosen index and description into observable fields for a grid
 * of choices, and derives a single optional tag from the market's props. The constructor and any
 * later rebind both go through bindMarket, which replaces everything it sets, so the grid shows
 * only the latest market.
 */
package com.cyderia.android.home.viewmodel;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.bonus.LotteryGameEventInfo;

import java.util.Map;

public class MatchChoiceGridViewModel extends BaseViewModel {
    public ObservableArrayList<LotteryGameEventInfo.Selection> selections = new
            ObservableArrayList<>();
    public ObservableInt selectedIndex = new ObservableInt();
    public ObservableField<String> marketDesc = new ObservableField<>();

    public ObservableBoolean tagEnabled = new ObservableBoolean(false);
    public ObservableField<String> tagText = new ObservableField<>();

    public MatchChoiceGridViewModel(Context context, LotteryGameEventInfo.Market market, int
            selectedIndex) {
        super(context);
        bindMarket(market, selectedIndex);
    }

    public void bindMarket(LotteryGameEventInfo.Market market, int selectedIndex) {
        // Clearing before addAll makes each bind a full replacement rather than an append, so
        // rebinding never duplicates cells.
        selections.clear();
        selections.addAll(market.getSelections());

        this.selectedIndex.set(selectedIndex);

        marketDesc.set(market.getMarketDesc());

        // Keys are tested in a fixed order and only the first one present sets the tag: with both
        // isBizNewPeople and isBizNotWinReturn present, only isBizNewPeople counts.
        // Boolean.parseBoolean is true only for "true" in any case, so a value such as "1" keeps
        // the label text but leaves the tag disabled.
        Map<String, String> props = market.getProps();
        if (props.containsKey("isBizHighAward")) {
            boolean highAwardEnabled = Boolean.parseBoolean(props.get("isBizHighAward"));
            tagText.set("高奖励");
            tagEnabled.set(highAwardEnabled);
        } else if (props.containsKey("isBizNewPeople")) {
            boolean newPersonWelfare = Boolean.parseBoolean(props.get("isBizNewPeople"));
            tagText.set("新人福利");
            tagEnabled.set(newPersonWelfare);
        } else if (props.containsKey("isBizNotWinReturn")) {
            boolean notWinReturn = Boolean.parseBoolean(props.get("isBizNotWinReturn"));
            tagText.set("不中返还");
            tagEnabled.set(notWinReturn);
        } else if (props.containsKey("isBizSimpleEasyWin")) {
            boolean simpleWin = Boolean.parseBoolean(props.get("isBizSimpleEasyWin"));
            tagText.set("简单易中");
            tagEnabled.set(simpleWin);
        } else if (props.containsKey("isBizLimitTimeWelfare")) {
            boolean simpleWin = Boolean.parseBoolean(props.get("isBizLimitTimeWelfare"));
            tagText.set("限时福利");
            tagEnabled.set(simpleWin);
        } else {
            tagText.set("");
            tagEnabled.set(false);
        }
    }
}
