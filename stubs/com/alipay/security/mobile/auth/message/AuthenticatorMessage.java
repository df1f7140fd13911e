// Stand-in for the authenticator framework's AuthenticatorMessage: a request (type and data) to an authenticator.
package com.alipay.security.mobile.auth.message;

public class AuthenticatorMessage {
    private final int type;
    private final String data;

    public AuthenticatorMessage(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
