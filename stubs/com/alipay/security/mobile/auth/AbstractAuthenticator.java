// Stand-in for the authenticator framework's AbstractAuthenticator: the base every device authenticator implements.
package com.alipay.security.mobile.auth;

import android.content.Context;

import com.alipay.security.mobile.auth.message.AuthenticatorMessage;

public abstract class AbstractAuthenticator {
    protected Context context;

    public abstract int init(Context context, AuthenticatorCallback callback, String extInfo);

    public abstract int checkUserStatus(String account);

    public abstract int registedFingerPrintNumber();

    public abstract AuthInfo getAuthInfo();

    public abstract String getDeviceId();

    public abstract void cancel();

    public abstract void release();

    protected abstract void doRegister(AuthenticatorMessage message, AuthenticatorCallback callback);

    protected abstract void doAuthenticate(AuthenticatorMessage message, AuthenticatorCallback callback);

    protected abstract void doDeregister(AuthenticatorMessage message, AuthenticatorCallback callback);
}
