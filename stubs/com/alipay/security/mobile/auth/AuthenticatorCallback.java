// Stand-in for the authenticator framework's AuthenticatorCallback: receives an authenticator's answer.
package com.alipay.security.mobile.auth;

import com.alipay.security.mobile.auth.message.AuthenticatorResponse;

public interface AuthenticatorCallback {
    void callback(AuthenticatorResponse response);
}
