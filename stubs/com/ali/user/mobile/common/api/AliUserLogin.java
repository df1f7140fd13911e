// Stand-in for the login SDK's static settings: appearance, login caller, find-password filter.
package com.ali.user.mobile.common.api;

import com.ali.user.mobile.login.OnLoginCaller;

public class AliUserLogin {
    public static LoginApprearanceExtensions mAppreanceExtentions;
    public static OnLoginCaller mLoginCaller;
    public static FindPwdFilter mFindPwdFilter;

    public static void setLoginAppreanceExtions(LoginApprearanceExtensions extensions) {
        mAppreanceExtentions = extensions;
    }
}
