/*
 * Account reads and writes, except getAccounts, first pass checkAccess. It reads the type's
 * whitelist from private preferences written by updateWhitelist and compares it with this app's
 * own signing certificates. A type with no stored whitelist, or an empty one, is open to every
 * caller. The token timestamp is written as millisecond text by addAccountWithToken and read back
 * as a long by peekUserInfos.
 */
package com.taobao.android.sso;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Shared sign-ins in the system accounts: one account per user and type, its SSO token as the auth
 * token, nick, avatar, sharing app and time as user data. An account type whose whitelist is set
 * is open only to apps signed with a whitelisted key.
 */
public class SsoManager {
    /**
     * Per account type, this file holds the whitelist as a string set under the type's name and
     * its version under type + ".version".
     */
    private static final String PREFS = ".sso.whitelist";
    private static final String KEY_NICK = "nick";
    private static final String KEY_PHOTO_URL = "photo-url";
    private static final String KEY_SHARE_APP = "share-app";
    private static final String KEY_TOKEN_TIMESTAMP = "token-timestamp";

    public static class UnauthorizedAccessException extends Exception {
        public UnauthorizedAccessException(String message) {
            super(message);
        }
    }

    /** Keeps the whitelist of the type; an older version than the kept one is ignored. */
    public static boolean updateWhitelist(Context context, Signature[] whitelist, long version, String accountType)
            throws UnauthorizedAccessException, AuthenticatorException, OperationCanceledException, IOException {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A type with no stored version counts as 0. Example: with version 3 kept, version 2
        // returns false, while 3 or higher overwrites the stored whitelist.
        if (prefs.getLong(accountType + ".version", 0) > version) {
            return false;
        }
        Set<String> keys = new HashSet<String>();
        for (Signature signature : whitelist) {
            // Stored in the same character form that checkAccess compares against.
            keys.add(signature.toCharsString());
        }
        // The version and the key set are written in one commit, so they change together; the
        // result is the commit outcome.
        return prefs.edit().putLong(accountType + ".version", version).putStringSet(accountType, keys).commit();
    }

    public static Account[] getAccounts(Context context, String accountType) {
        return AccountManager.get(context).getAccountsByType(accountType);
    }

    /** For each name, a bundle (under the name) of nick, photo-url, share-app, token-timestamp and token. */
    public static Bundle peekUserInfos(Context context, String[] names, String accountType, String tokenType)
            throws UnauthorizedAccessException, AuthenticatorException, OperationCanceledException, IOException {
        checkAccess(context, accountType);
        AccountManager am = AccountManager.get(context);
        Bundle results = new Bundle();
        for (Account account : am.getAccountsByType(accountType)) {
            // Accounts not named are skipped, and a name with no matching account gets no entry in
            // the result.
            if (!Arrays.asList(names).contains(account.name)) {
                continue;
            }
            Bundle info = new Bundle();
            info.putString(AccountManager.KEY_ACCOUNTS, am.getUserData(account, KEY_NICK));
            info.putString(KEY_PHOTO_URL, am.getUserData(account, KEY_PHOTO_URL));
            info.putString(KEY_SHARE_APP, am.getUserData(account, KEY_SHARE_APP));
            String timestamp = am.getUserData(account, KEY_TOKEN_TIMESTAMP);
            // A missing timestamp reads as 0.
            info.putLong(KEY_TOKEN_TIMESTAMP, timestamp == null ? 0 : Long.parseLong(timestamp));
            // peekAuthToken returns only the cached token, or null, without asking the
            // authenticator.
            info.putString("token", am.peekAuthToken(account, tokenType));
            results.putBundle(account.name, info);
        }
        return results;
    }

    public static void addAccountWithToken(Context context, String nick, String name, String tokenType, String token,
                                           String photoUrl, String shareApp, String accountType)
            throws UnauthorizedAccessException, AuthenticatorException, OperationCanceledException, IOException {
        checkAccess(context, accountType);
        Bundle userData = new Bundle();
        userData.putString(KEY_NICK, nick);
        userData.putString(KEY_PHOTO_URL, photoUrl);
        userData.putString(KEY_SHARE_APP, shareApp);
        // The current time in milliseconds as text, later parsed back by peekUserInfos.
        userData.putString(KEY_TOKEN_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        AccountManager am = AccountManager.get(context);
        Account account = new Account(name, accountType);
        // Fails, for example, when an account with this name and type already exists; no token is
        // set in that case.
        if (!am.addAccountExplicitly(account, null, userData)) {
            throw new AuthenticatorException("account not added: " + name);
        }
        // The token is stored only after the account was added.
        am.setAuthToken(account, tokenType, token);
    }

    public static boolean removeAccount(Context context, Account account)
            throws UnauthorizedAccessException, AuthenticatorException, OperationCanceledException, IOException {
        // Access is checked against the account's own type.
        checkAccess(context, account.type);
        return AccountManager.get(context).removeAccountExplicitly(account);
    }

    private static void checkAccess(Context context, String accountType) throws UnauthorizedAccessException {
        Set<String> keys = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getStringSet(accountType, null);
        // With no whitelist stored for the type, every caller passes.
        if (keys == null || keys.isEmpty()) {
            return;
        }
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null) {
                for (Signature signature : signatures) {
                    // One matching certificate is enough to pass.
                    if (keys.contains(signature.toCharsString())) {
                        return;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no package info: not whitelisted
        }
        // Reached when no certificate matches, when none are reported, or when the package info
        // lookup fails.
        throw new UnauthorizedAccessException(context.getPackageName() + " is not whitelisted for " + accountType);
    }
}
