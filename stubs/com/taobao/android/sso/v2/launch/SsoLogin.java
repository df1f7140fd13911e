// Stand-in for the SSO SDK's launch API: reads the result intents of the shop app and the wallet app.
package com.taobao.android.sso.v2.launch;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.auth.mobile.api.IAlipayAuthEventHandler;
import com.taobao.android.sso.v2.launch.exception.SSOException;

public class SsoLogin {
    /** The wallet app answers with its auth result in the data address or the extras. */
    public static boolean isAlipayAuthCallBack(Intent intent) {
        return intent != null && param(intent, "auth_code") != null || intent != null && param(intent, "result_code") != null;
    }

    public static void handleAlipaySSOIntent(Intent intent, IAlipayAuthEventHandler handler) {
        String resultCode = param(intent, "result_code");
        String authCode = param(intent, "auth_code");
        if ("SUCCESS".equals(resultCode) && !TextUtils.isEmpty(authCode)) {
            handler.alipayAuthSuccess(authCode);
        } else if ("CANCEL".equals(resultCode)) {
            handler.alipayAuthDidCancel();
        } else {
            handler.alipayAuthFailure();
        }
    }

    /** The shop app's answer carries the SSO token of the signed-in user. */
    public static void handleResultIntent(ILoginListener listener, Intent intent) {
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("ssoToken"))) {
            listener.onSuccess(intent);
        } else {
            listener.onFail(new SSOException("no sso token in the result"));
        }
    }

    private static String param(Intent intent, String name) {
        Uri data = intent.getData();
        String value = data == null || data.isOpaque() ? null : data.getQueryParameter(name);
        return value != null ? value : intent.getStringExtra(name);
    }
}
