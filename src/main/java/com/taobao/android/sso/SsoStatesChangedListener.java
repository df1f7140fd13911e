package com.taobao.android.sso;

/**
 * Told when a shared sign-in of an account type appears or goes.
 */
public interface SsoStatesChangedListener {
    void onSsoLogin(String nick, String accountType);

    /**
     * accountType tells which type lost the sign-in when one listener serves several.
     */
    void onSsoLogout(String nick, String accountType);
}
