// Stand-in for the login SDK's "Verify" page plugin: no verification is offered, every call fails.
package com.ali.user.mobile.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

public class SecurityGuardBridge extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        callback.error();
        return true;
    }
}
