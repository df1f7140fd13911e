// Stand-in for the authenticator framework's AuthenticatorUtils: sends an answer to the callback (result 100 on success).
package com.alipay.security.mobile.auth;

import android.os.Message;

public class AuthenticatorUtils {
    public static void sendAuthenticatorMessage(AuthenticatorCallback callback, int type, int result,
                                                boolean success, String data) {
        Message message = new Message();
        message.what = type;
        message.arg1 = success ? 100 : result;
        message.obj = data;
        callback.callback(AuthenticatorResponseUtil.getAuthenticatorResponse(message));
    }
}
