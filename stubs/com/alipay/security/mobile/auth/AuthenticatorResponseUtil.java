// Stand-in for the authenticator framework's AuthenticatorResponseUtil: reads a response off a Message (what type, arg1 result, obj data); an empty Message is a failure.
package com.alipay.security.mobile.auth;

import android.os.Message;

import com.alipay.security.mobile.auth.message.AuthenticatorResponse;

public class AuthenticatorResponseUtil {
    public static final int RESULT_FAILED = 101;

    public static AuthenticatorResponse getAuthenticatorResponse(Message message) {
        int result = message.arg1 == 0 ? RESULT_FAILED : message.arg1;
        return new AuthenticatorResponse(message.what, result, message.obj == null ? null : message.obj.toString());
    }
}
