/*
 * Serializable set of six tab switches, each a boolean with a title string, plus a quickChargeBtn
 * flag; unset booleans read false and unset titles null.
 */
package com.cyderia.android.base.configservice.data;

import java.io.Serializable;

public class UIConfigInfo implements Serializable {

    private static final long serialVersionUID = 3199358281040266244L;

    public boolean tabHome;
    public String tabHomeTitle;
    public boolean tabLuckyBuy;
    public String tabLuckyBuyTitle;
    public boolean tabSport;
    public String tabSportTitle;
    public boolean tabGame;
    public String tabGameTitle;
    public boolean tabChoice;
    public String tabChoiceTitle;
    public boolean tabMine;
    public String tabMineTitle;
    public boolean quickChargeBtn;
}
