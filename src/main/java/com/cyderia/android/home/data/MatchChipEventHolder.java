/*
 * Mutable public-field carrier that bundles a match's markets with a bet string, a count and a
 * selection flag.
 */
package com.cyderia.android.home.data;

import com.cyderia.android.base.bonus.LotteryGameEventInfo;

import java.util.List;

/**
 * 筹码事件持有类
 */
public class MatchChipEventHolder {
    public int matchCount;
    public String matchBet;
    public boolean matchSelected;
    public List<LotteryGameEventInfo.Market> markets;
}
