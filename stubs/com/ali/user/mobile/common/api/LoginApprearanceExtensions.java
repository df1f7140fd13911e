// Stand-in for the login SDK's appearance settings of the login screens.
package com.ali.user.mobile.common.api;

import com.ali.user.mobile.ui.TextStyle;

public class LoginApprearanceExtensions {
    private Class fullyCustomizeGuideFragment;
    private Class fullyCustomizeAccountFragment;
    private boolean needRegister = true;
    private boolean needLoginTitle = true;
    private boolean needHelp = true;
    private TextStyle registerStyle;
    private String userNameInputHint;
    private String passwordInputHint;
    private String loginButtonText;

    public void setFullyCustomizeGuideFragment(Class fragment) {
        fullyCustomizeGuideFragment = fragment;
    }

    public Class getFullyCustomizeGuideFragment() {
        return fullyCustomizeGuideFragment;
    }

    public Class getFullyCustomizeAccountFragment() {
        return fullyCustomizeAccountFragment;
    }

    public boolean needRegister() {
        return needRegister;
    }

    public boolean needLoginTitle() {
        return needLoginTitle;
    }

    public boolean needHelp() {
        return needHelp;
    }

    public TextStyle getRegisterStyle() {
        return registerStyle;
    }

    public String getUserNameInputHint() {
        return userNameInputHint;
    }

    public String getPasswordInputHint() {
        return passwordInputHint;
    }

    public String getLoginButtonText() {
        return loginButtonText;
    }
}
