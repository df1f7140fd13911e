// Stand-in for the login SDK's text style bean.
package com.ali.user.mobile.ui;

public class TextStyle {
    public int textColor;
    public int textBackground;
    public float textSize;
}
