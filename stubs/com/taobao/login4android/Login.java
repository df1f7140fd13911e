// Stand-in for the login SDK's entry: set-up, the login screen, the session and logout.
package com.taobao.login4android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.rpc.LoginHistory;
import com.ali.user.mobile.security.SecurityGuardManagerWraper;
import com.taobao.login4android.biz.getWapCookies.GetWapLoginCookiesBusiness;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;
import com.taobao.login4android.login.LoginController;
import com.taobao.login4android.session.SessionManager;

public class Login {
    /** The saved-account screen and the account/password screen, by name. */
    static final String ACCOUNT_SCREEN = "com.ali.user.mobile.login.ui.UserAccountActivity";
    static final String LOGIN_SCREEN = "com.ali.user.mobile.login.ui.UserLoginActivity";

    private static Context context;

    public static void init(Context ctx, String ttid, String version, LoginEnvType envType, DefaultTaobaoAppProvider provider) {
        context = ctx.getApplicationContext();
        provider.setContext(context);
        provider.setTTID(ttid);
        provider.setAppVersion(version);
        provider.setEnvType(envType == LoginEnvType.DEV ? 1 : envType == LoginEnvType.PRE ? 2 : 3);
        DataProviderFactory.setDataProvider(provider);
        AliUserLogin.mLoginCaller = LoginController.getInstance().new TaobaoLoginCaller();
        LoginController.getInstance().listenForCancel(context);
    }

    public static void login(boolean forceShowUI) {
        login(forceShowUI, null);
    }

    /**
     * A valid session is announced at once. Otherwise the saved-account screen opens when accounts
     * are saved, else the account/password screen: the stand-in has no silent auto-login, so
     * forceShowUI changes nothing.
     */
    public static void login(boolean forceShowUI, Bundle bundle) {
        if (checkSessionValid()) {
            LoginBroadcastHelper.sendBroadcast(context, LoginAction.NOTIFY_LOGIN_SUCCESS, null);
            return;
        }
        LoginBroadcastHelper.sendBroadcast(context, LoginAction.NOTIFY_USER_LOGIN, null);
        LoginHistory history = SecurityGuardManagerWraper.getLoginHistory();
        boolean hasAccounts = history != null && history.accountHistory != null && !history.accountHistory.isEmpty();
        Intent intent = new Intent();
        intent.setClassName(context, hasAccounts ? ACCOUNT_SCREEN : LOGIN_SCREEN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static boolean checkSessionValid() {
        return context != null && SessionManager.getInstance(context).checkSessionValid();
    }

    public static void logout() {
        SessionManager.getInstance(context).clearSessionInfo();
        LoginBroadcastHelper.sendBroadcast(context, LoginAction.NOTIFY_LOGOUT, null);
    }

    public static String getSid() {
        return context == null ? null : SessionManager.getInstance(context).getSid();
    }

    public static String getNick() {
        return context == null ? null : SessionManager.getInstance(context).getNick();
    }

    public static String getEcode() {
        return context == null ? null : SessionManager.getInstance(context).getEcode();
    }

    public static String getUserId() {
        return context == null ? null : SessionManager.getInstance(context).getUserId();
    }

    /** The head picture the login answer gave the session user's saved account, else null. */
    public static String getHeadPicLink() {
        String userId = getUserId();
        if (userId == null) {
            return null;
        }
        for (HistoryAccount account : SecurityGuardManagerWraper.getHistoryAccounts()) {
            if (userId.equals(String.valueOf(account.userId))) {
                return account.headImg;
            }
        }
        return null;
    }

    /** Fetches the session's web cookies in the background and announces the outcome. */
    public static void refreshCookies() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String[] cookies = new GetWapLoginCookiesBusiness().getWapCookies("refreshCookies", true);
                Intent extras = new Intent();
                extras.putExtra("refreshResult", cookies != null);
                LoginBroadcastHelper.sendBroadcast(context, LoginAction.NOTIFY_REFRESH_COOKIES, extras);
            }
        }, "refreshCookies").start();
    }
}
