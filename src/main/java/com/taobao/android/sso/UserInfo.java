package com.taobao.android.sso;

/**
 * A shared sign-in kept in the system accounts: nick, account type, avatar, the app that shared
 * it, when and the SSO token.
 */
public class UserInfo {
    public String mNick;
    public String mAccountType;
    public String mPhotoUrl;
    public String mShareApp;
    /**
     * Milliseconds; SsoManager stores System.currentTimeMillis and peekUserInfos gives 0 when
     * missing.
     */
    public long mTokenTimestamp;
    public String mSsoToken;
}
