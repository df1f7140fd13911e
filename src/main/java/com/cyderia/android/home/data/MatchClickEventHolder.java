/*
 * Mutable public-field carrier that bundles one selection with a click count and a click index.
 */
package com.cyderia.android.home.data;

import com.cyderia.android.base.bonus.LotteryGameEventInfo;

/**
 * 点击事件持有类
 */
public class MatchClickEventHolder {
    public int clickCount;
    public LotteryGameEventInfo.Selection selection;
    public int clickIndex;
}
