// Stand-in for the login SDK's secure store: saved accounts in private preferences, plain hashing in place of the guard.
package com.ali.user.mobile.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.rpc.LoginHistory;
import com.alibaba.fastjson.JSON;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecurityGuardManagerWraper {
    private static final String PREFS = "aliuser_login_history";
    private static final String KEY = "history";

    private static SharedPreferences prefs() {
        return DataProviderFactory.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized LoginHistory getLoginHistory() {
        String text = prefs().getString(KEY, null);
        return text == null ? null : JSON.parseObject(text, LoginHistory.class);
    }

    public static List<HistoryAccount> getHistoryAccounts() {
        LoginHistory history = getLoginHistory();
        return history == null || history.accountHistory == null ? new ArrayList<HistoryAccount>() : history.accountHistory;
    }

    /** Puts the account last (replacing an earlier entry of the same user) and marks it as the last used. */
    public static synchronized void putLoginHistory(HistoryAccount account) {
        LoginHistory history = getLoginHistory();
        if (history == null) {
            history = new LoginHistory();
        }
        if (history.accountHistory == null) {
            history.accountHistory = new ArrayList<HistoryAccount>();
        }
        history.accountHistory.remove(account);
        history.accountHistory.add(account);
        history.index = history.accountHistory.size() - 1;
        prefs().edit().putString(KEY, JSON.toJSONString(history)).commit();
    }

    public static synchronized void removeHistoryAccount(HistoryAccount account) {
        LoginHistory history = getLoginHistory();
        if (history == null || history.accountHistory == null || account == null) {
            return;
        }
        history.accountHistory.remove(account);
        history.index = history.accountHistory.size() - 1;
        prefs().edit().putString(KEY, JSON.toJSONString(history)).commit();
    }

    public static String staticSafeEncrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** The device risk data sent with SSO requests; the stand-in collects none. */
    public static Map<String, String> buildWSecurityData() {
        return new HashMap<String, String>();
    }
}
