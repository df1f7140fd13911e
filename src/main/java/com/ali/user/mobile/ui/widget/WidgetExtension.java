/*
 * A static holder for the app's login look: a custom fragment class, a page title, a back-button
 * flag and title styles. Only the fragment class has a setter here; the other fields keep their
 * defaults, with the back button on.
 */
package com.ali.user.mobile.ui.widget;

import com.ali.user.mobile.ui.TextStyle;
import com.ali.user.mobile.ui.TitleBarStyle;

/**
 * Optional look of the login widgets, set by the app in widgetExtension.
 */
public class WidgetExtension {
    /**
     * Null means no extension is set, so readers such as UserLoginActivity check it before using
     * it.
     */
    public static WidgetExtension widgetExtension;

    private Class fullyCustomizeLoginFragment;
    private String loginPageTitle;
    private boolean needLoginBackButton = true;
    private TextStyle titleStyle;
    private TitleBarStyle titleBarStyle;

    public Class getFullyCustomizeLoginFragment() {
        return fullyCustomizeLoginFragment;
    }

    public void setFullyCustomizeLoginFragment(Class fragment) {
        fullyCustomizeLoginFragment = fragment;
    }

    public String getLoginPageTitle() {
        return loginPageTitle;
    }

    public boolean needLoginBackButton() {
        return needLoginBackButton;
    }

    public TextStyle getTitleStyle() {
        return titleStyle;
    }

    public TitleBarStyle getTitleBarStyle() {
        return titleBarStyle;
    }
}
