// Stand-in for the authenticator framework's AuthenticatorResponse: an authenticator's answer (type, result code, data).
package com.alipay.security.mobile.auth.message;

public class AuthenticatorResponse {
    private final int type;
    private final int result;
    private final String data;

    public AuthenticatorResponse(int type, int result, String data) {
        this.type = type;
        this.result = result;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public int getResult() {
        return result;
    }

    public String getData() {
        return data;
    }
}
