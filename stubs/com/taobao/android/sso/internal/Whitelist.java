// Stand-in for the SSO SDK's built-in whitelist of signing keys: none built in; the server's list is fetched.
package com.taobao.android.sso.internal;

public class Whitelist {
    public static String[] mWhitelist = new String[0];
    public static String mWhitelistV = "01/01/2016 00:00:00";
}
