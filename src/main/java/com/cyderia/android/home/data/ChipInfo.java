/*
 * Serializable set of bet options: the current bet, a default bet, a minimum bet and the array of
 * selectable bets, all kept as Strings.
 */
package com.cyderia.android.home.data;

import java.io.Serializable;

public class ChipInfo implements Serializable {
    //当前注码

    private String bet;
    //默认主推注码

    private String betDefault;
    //初始筹码（最小投注）

    private String betMin;
    //可选的筹码

    private String[] betArray;

    public String getBet() {
        return bet;
    }

    public void setBet(String pBet) {
        bet = pBet;

    }

    public String getBetDefault() {
        return betDefault;
    }

    public void setBetDefault(String pBetDefault) {
        betDefault = pBetDefault;
    }

    public String getBetMin() {
        return betMin;
    }

    public void setBetMin(String pBetMin) {
        betMin = pBetMin;
    }


    /**
     * Returns the stored array itself, so element changes the caller makes show up in this object;
     * the setter likewise keeps the array it is given.
     */
    public String[] getBetArray() {
        return betArray;
    }

    public void setBetArray(String[] pBetArray) {
        betArray = pBetArray;
    }
}
