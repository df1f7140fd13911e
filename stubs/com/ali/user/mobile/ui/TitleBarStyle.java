// Stand-in for the login SDK's title bar style bean.
package com.ali.user.mobile.ui;

public class TitleBarStyle {
    public int background;
    public int height;
}
