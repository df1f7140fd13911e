// Stand-in for the login SDK's hook that runs before find-password.
package com.ali.user.mobile.common.api;

import android.app.Activity;

public interface FindPwdFilter {
    void preHandle(Activity activity, String account, String extra, PreHandlerCallback callback);
}
