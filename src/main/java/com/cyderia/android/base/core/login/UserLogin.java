/*
 * Static facade over the login library. init wires one broadcast receiver that fans each login
 * action out to every callback in a shared set, then starts Login with the environment's settings.
 * The login methods start a login only when the session is invalid. The callback methods add to
 * the set, and a callback stays there until removed, so it also receives later actions. init must
 * have run before broadcasts can reach any callback.
 */
package com.cyderia.android.base.core.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.info.AppInfo;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.base.login.BWCustomGuideFragment;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.orange.OrangeConfig;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class UserLogin {
    /**
     * Set only after the usertrack check passes, so an init call made too early can run again
     * later.
     */
    protected static boolean initialized = false;
    public static String TAG = "UserLogin";
    /**
     * Copy-on-write lets a callback remove itself while the receiver iterates, as
     * RefreshCookiesCallBack does; the loop keeps its snapshot and throws no
     * ConcurrentModificationException. Adding the same instance twice has no effect.
     */
    private static Set<ILoginCallBack> callBacks = new CopyOnWriteArraySet<>();
    /**
     * Device and app identifiers, mostly read on each call from the login data provider.
     */
    private static ISsoRemoteParam ssoRemoteParam = new ISsoRemoteParam() {
        @Override
        public String getTtid() {
            return DataProviderFactory.getDataProvider().getTTID();
        }

        @Override
        public String getImei() {
            return DataProviderFactory.getDataProvider().getImei();
        }

        @Override
        public String getImsi() {
            return DataProviderFactory.getDataProvider().getImsi();
        }

        @Override
        public String getServerTime() {
            return "null";
        }

        @Override
        public String getDeviceId() {
            return DataProviderFactory.getDataProvider().getDeviceId();
        }

        @Override
        public String getAppKey() {
            return DataProviderFactory.getDataProvider().getAppkey();
        }

        @Override
        public String getApdid() {
            return AppInfo.getInstance().getApdid();
        }

        @Override
        public String getUmidToken() {
            return AppInfo.getInstance().getUmidToken();
        }

        @Override
        public String getAtlas() {
            // Returns "daily" only when the provider's env type equals 1; every other env type
            // gets an empty string.
            if (DataProviderFactory.getDataProvider().getEnvType() == 1) {
                return "daily";
            } else {
                return "";
            }
        }
    };

    public static void init() {
        // Returns without marking initialized, so a call made before usertrack is ready does
        // nothing and can be repeated.
        if (!BWUsertrack.isInitialized()) return;
        if (initialized) return;
        initialized = true;
        OrangeConfig.getInstance().init(GlobalService.getAppContext());
        Context context = GlobalService.getAppContext();
        // The receiver and the EventBus relay are registered before Login.init, so actions raised
        // during library startup already have listeners.
        registerLoginReceiver();
        addCallBack(new LoginCallBack());
        NTaobaoAppProvider provider = new NTaobaoAppProvider();
        provider.setAlipayLogin(false);
        provider.setIsTaobaoApp(false);
        Login.init(context, EnvConfig.getEnv().getTtid(), EnvConfig.getEnv().getVersion(), EnvConfig.getEnv().getLoginEnvType(), provider);
        LoginApprearanceExtensions loginExtensions = new LoginApprearanceExtensions();
        loginExtensions.setFullyCustomizeGuideFragment(BWCustomGuideFragment.class);
        AliUserLogin.setLoginAppreanceExtions(loginExtensions);
    }

    public static void loginWithBundle(final Bundle bundle) {
        if (! isLoggedIn()) {
            Login.login(false, bundle);
        }
    }

    public static void login() {
        if (! isLoggedIn()) {
            Login.login(false);
        }
    }

    /**
     * Already logged in: only this callback gets onSuccess, synchronously, and is not registered.
     * Otherwise it joins the shared set and is notified of this and every later action. The
     * callback must be non-null because it is used directly here, unlike in addCallBack.
     */
    public static void loginWithCallback(ILoginCallBack callback) {
        if (isLoggedIn()) {
            callback.onSuccess();
        } else {
            callBacks.add(callback);
            login();
        }
    }

    /**
     * Differs from login() only in passing true to Login.login.
     */
    public static void forceLogin() {
        if (! isLoggedIn()) {
            Login.login(true);
        }
    }

    /**
     * With a valid session, a fresh RefreshCookiesCallBack is registered before the refresh
     * starts, so the result broadcast finds it. Without a valid session, the bundle flag goes to
     * autoLogin, which does nothing unless a sid is stored.
     */
    public static void ensureCookiesRefreshed() {
        if (isLoggedIn()) {
            addCallBack(new RefreshCookiesCallBack());
            refreshCookies();
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("com.taobao.tao.login.REFRESH_COOKIES_FIRST", true);
            autoLogin(bundle);
        }
    }

    /**
     * Attempts a login only when a sid is stored but the session is no longer valid. A user who
     * never logged in has no sid, so nothing happens.
     */
    public static void autoLogin(final Bundle bundle) {
        if (! TextUtils.isEmpty(Login.getSid()) && ! isLoggedIn()) {
            loginWithBundle(bundle);
        }
    }

    /**
     * Same flow as loginWithCallback, but it goes through forceLogin.
     */
    public static void forceLoginWithCallback(ILoginCallBack callback) {
        if (isLoggedIn()) {
            callback.onSuccess();
        } else {
            callBacks.add(callback);
            forceLogin();
        }
    }

    /**
     * A null callback is ignored here and in removeCallBack.
     */
    public static void addCallBack(ILoginCallBack callback) {
        if (callback != null) {
            callBacks.add(callback);
        }
    }

    public static void removeCallBack(ILoginCallBack callback) {
        if (callback != null) {
            callBacks.remove(callback);
        }
    }

    private static void registerLoginReceiver() {
        LoginBroadcastHelper.registerLoginReceiver(GlobalService.getAppContext(), new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (intent != null) {
                    // The action string is mapped to a LoginAction constant by name, and then
                    // every registered callback receives the method matching that action.
                    LoginAction loginAction = LoginAction.valueOf(intent.getAction());
                    if (loginAction != null) {
                        for (ILoginCallBack callBack : callBacks) {
                            switch (loginAction) {
                                case NOTIFY_LOGIN_SUCCESS:
                                    callBack.onSuccess();
                                    break;
                                case NOTIFY_LOGIN_FAILED:
                                    callBack.onFailed();
                                    break;
                                case NOTIFY_LOGIN_CANCEL:
                                    callBack.onCancel();
                                    break;
                                case NOTIFY_LOGOUT:
                                    callBack.onLogout();
                                    break;
                                case NOTIFY_REFRESH_COOKIES:
                                    notifyRefreshCookies(callBack, intent);
                                    break;
                                case NOTIFY_USER_LOGIN:
                                    callBack.isInLogin();
                                    break;
                                default:

                                    break;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Non-refresh callbacks are skipped. For the others, the "refreshResult" extra chooses the
     * method, and a missing extra counts as failure.
     */
    private static void notifyRefreshCookies(ILoginCallBack callback, final Intent intent) {
        if (! (callback instanceof IRefreshCookiesCallBack)) {
            return;
        }

        boolean success = intent.getBooleanExtra("refreshResult", false);
        if (success) {
            Log.d(TAG, "notifyRefreshCoockies");
            ((IRefreshCookiesCallBack) callback).refreshCookiesSuccess();
        } else {
            ((IRefreshCookiesCallBack) callback).refreshCookiesFailure();
        }
    }

    /**
     * Every login entry point checks this first, so login requests made with a valid session do
     * nothing.
     */
    public static boolean isLoggedIn() {
        return Login.checkSessionValid();
    }

    public static void logout() {
        Login.logout();
    }

    public static String getSid() {
        return Login.getSid();
    }

    public static String getNick() {
        return Login.getNick();
    }

    public static String getEcode() {
        return Login.getEcode();
    }

    public static String getUserId() {
        return Login.getUserId();
    }

    public static void refreshCookies() {
        Login.refreshCookies();
    }
}
