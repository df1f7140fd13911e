// Stand-in for the authenticator agent's AuthenticatorLock: the lock every authenticator's init holds.
package com.alipay.security.mobile.agent;

public class AuthenticatorLock {
    public static final Object INIT_LOCK = new Object();
}
