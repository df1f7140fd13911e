package com.cyderia.android.base.core.windvane;

/**
 * 标题改变的jsbridge
 */

public class WVAppInterfaceEvents {
    public static int TITLE_CHANGE_EVENT=-2000;
    public static int EVENT_2001=-2001;
    public static int EVENT_2002=-2002;
    public static int EVENT_2003=-2003;
    public static int EVENT_2004=-2004;
    public static int EVENT_2005=-2005;
    public static int EVENT_2006=-2006;
    public static int EVENT_2007=-2007;
    public static int EVENT_2008=-2008;
    public static int EVENT_2009=-2009;
}
