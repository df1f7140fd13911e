// Stand-in for the login SDK's account display: the middle of a phone number or e-mail name is hidden.
package com.ali.user.mobile.utils;

import android.text.TextUtils;

public class AccountUtil {
    public static String hideAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return account;
        }
        int at = account.indexOf('@');
        String name = at > 0 ? account.substring(0, at) : account;
        String rest = at > 0 ? account.substring(at) : "";
        if (name.matches("\\d{11}")) {
            return name.substring(0, 3) + "****" + name.substring(7) + rest;
        }
        if (at > 0 && name.length() > 2) {
            return name.substring(0, 2) + "***" + rest;
        }
        return account;
    }
}
