/*
 * Integer codes for web page events, ten consecutive values from -2000 to -2009.
 */
package com.cyderia.android.base.core.windvane;

/**
 * 标题改变的jsbridge
 */

public class WVAppInterfaceEvents {
    /**
     * HybridActivity registers and matches this code to update its action bar title.
     */
    public static int TITLE_CHANGE_EVENT=-2000;
    public static int HOOK_NATIVE_BACK_EVENT=-2001;
    public static int NAVI_BAR_HIDDEN_EVENT=-2002;
    public static int POP_EVENT=-2003;
    public static int NAVI_BAR_MORE_ITEM_EVENT=-2004;
    public static int CLEAR_NAVI_BAR_MORE_ITEM_EVENT=-2005;
    public static int CLEAR_NAVI_BAR_RIGHT_ITEM_EVENT=-2006;
    public static int UPDATE_BADGE_TEXT_EVENT=-2007;
    public static int NAVI_BAR_RIGHT_ITEM_EVENT=-2008;
    public static int NATIVE_BACK_EVENT=-2009;
}
