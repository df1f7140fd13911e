// Stand-in for the login SDK's broadcast helper: local broadcasts of the login outcome.
package com.ali.user.mobile.base.helper;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.login.param.LoginParam;

public class BroadCastHelper {
    public static final String LOGIN_SUCCESS = "com.ali.user.sdk.login.SUCCESS";
    public static final String LOGIN_FAIL = "com.ali.user.sdk.login.FAIL";

    public static boolean sendLocalBroadCast(Intent intent) {
        if (DataProviderFactory.getApplicationContext() == null) {
            return false;
        }
        return LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).sendBroadcast(intent);
    }

    public static void sendLoginFailBroadcast(LoginParam loginParam, String code, String message) {
        Intent intent = new Intent(LOGIN_FAIL);
        intent.putExtra("code", code);
        intent.putExtra("message", message);
        if (loginParam != null) {
            intent.putExtra("loginParam", loginParam);
        }
        sendLocalBroadCast(intent);
    }
}
