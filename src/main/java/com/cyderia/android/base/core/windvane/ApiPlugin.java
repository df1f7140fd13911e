/*
 * Exposes native actions to web pages under the bridge name "API": a notification beep, vibration,
 * and login state control. execute routes each known action name to its handler and returns false
 * for any other name. Login is asynchronous. The "login" call is answered at once, and its
 * callback is kept in a static field shared by all instances. The outcome reaches the page later
 * as a "webview.login" event carrying ":SUCCESS", ":FAILURE" or ":CANCEL", sent by the static fire
 * methods; onDestroy drops the stored callback.
 */
package com.cyderia.android.base.core.windvane;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.util.TaoLog;

import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.utils.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiPlugin extends BaseWVJsBridgeEventService {
    /**
     * Holds only the most recent "login" callback, so a second login request replaces the first
     * and the earlier page no longer gets the outcome event.
     */
    static WVCallBackContext loginCallback = null;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if ("beep".equals(action)) {
            playBeep(callback);
            return true;
        } else if ("vibrate".equals(action)) {
            vibrate(callback);
            return true;
        } else if ("login".equals(action)) {
            // Stored before any login work so that notifyLoginSuccess, called just below, and the
            // static fire methods reach this caller.
            loginCallback = callback;
            //异步返回结果
            callback.success();
            // An already logged-in user gets fresh cookies and the success event straight away;
            // otherwise forceLogin starts the login and the event waits for a fire method call.
            if (UserLogin.isLoggedIn()) {
                UserLogin.refreshCookies();
                notifyLoginSuccess();
            } else {
                UserLogin.forceLogin();
            }
            return true;
        } else if ("logout".equals(action)) {
            UserLogin.logout();

            callback.success();
            return true;
        } else if ("isLogin".equals(action)) {
            WVResult result = new WVResult();
            // Reported as the string "true" or "false", not as a JSON boolean.
            result.addData("status", "" + UserLogin.isLoggedIn());
            callback.success(result);
            return true;
        }
        return false;
    }

    private void playBeep(WVCallBackContext callback) {
        WVResult result = new WVResult();

        try {
            // Any exception while looking up or playing the default notification sound ends in
            // callback.error with an empty result instead of reaching the bridge.
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(mContext, uri);
            ringtone.play();
            callback.success(result);
        } catch (Exception e) {
            if (TaoLog.a()) {
                TaoLog.b("APIPlugin", "beep: play default beep failed.");
            }
            callback.error(result);
        }
    }

    private void vibrate(WVCallBackContext callback) {
        WVResult result = new WVResult();

        try {
            DeviceUtils.vibrate(mContext);
            callback.success(result);
        } catch (Exception e) {
            if (TaoLog.a()) {
                TaoLog.b("APIPlugin", "vibrate: vibrate failed.");
            }
            callback.error(result);
        }
    }

    public static void register() {
        WVPluginManager.registerPlugin("API", ApiPlugin.class);
    }

    /**
     * Sends ":SUCCESS" to the callback passed in rather than the stored one; a null callback is
     * ignored.
     */
    public static void fireLoginSuccess(WVCallBackContext callback) {
        if (callback != null) {
            JSONObject json = new JSONObject();
            Logger.logDebug("ApiPlugin", "onSuccess");
            try {
                json.put("result", ":SUCCESS");
                callback.fireEvent("webview.login", json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void notifyLoginSuccess() {
        fireLoginSuccess(loginCallback);
    }

    /**
     * Uses the stored login callback and does nothing when no login is pending or the plugin has
     * been destroyed.
     */
    public static void fireLoginFailure() {
        if (loginCallback != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("result", ":FAILURE");
                loginCallback.fireEvent("webview.login", json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void fireLoginCancel() {
        if (loginCallback != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("result", ":CANCEL");
                loginCallback.fireEvent("webview.login", json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // After this, fire calls send nothing until a new "login" action stores a callback again.
        if (loginCallback != null) {
            loginCallback = null;
        }
    }
}
