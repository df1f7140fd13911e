/*
 * Lets a web page ask the native login layer to refresh cookies and get a success or error answer.
 * execute routes refreshCookies to a request that stores the page callback, registers this bridge
 * as a login callback and starts the refresh. The refresh success and failure callbacks clear the
 * pending flag, unregister the bridge and answer the stored callback unless the bridge was
 * destroyed. Only one refresh runs per instance at a time.
 */
package com.cyderia.android.web.jsbridge;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import com.cyderia.android.base.core.login.IRefreshCookiesCallBack;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.base.core.windvane.BaseWVJsBridgeEventService;

public class BWRefreshCookiesJsBridge extends BaseWVJsBridgeEventService implements IRefreshCookiesCallBack {
    private WVCallBackContext callBackContext;
    /**
     * True from the start of a refresh until its success or failure callback; while true, no new
     * refresh is started.
     */
    private boolean loggingIn = false;

    /**
     * Set by onDestroy so that a refresh finishing later does not answer a page that is gone.
     */
    private boolean destroyed = false;

    public BWRefreshCookiesJsBridge() {
        destroyed = false;
    }

    public BWRefreshCookiesJsBridge(Context context, IWVWebView webView) {
        super(context, webView);
        destroyed = false;
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        boolean isHandled = false;

        if ("refreshCookies".equals(action)) {
            isHandled = refreshCookies(callbackContext);
        }

        return isHandled;
    }

    private boolean refreshCookies(WVCallBackContext callbackContext) {
        // While a refresh is pending, a repeat call only returns true; its callback is not stored
        // and is not answered by this bridge.
        if (!loggingIn) {
            this.callBackContext = callbackContext;
            loggingIn = true;
            UserLogin.addCallBack(this);
            UserLogin.refreshCookies();
        }

        return true;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailed() {

    }

    @Override
    public void refreshCookiesSuccess() {
        // State is reset and the listener removed before the destroyed check, so a destroyed
        // bridge still leaves the login callback list.
        loggingIn = false;
        UserLogin.removeCallBack(this);
        if (destroyed) {
            return;
        }

        if (callBackContext != null) {
            callBackContext.success();
        }
    }

    @Override
    public void refreshCookiesFailure() {
        loggingIn = false;
        UserLogin.removeCallBack(this);
        if (destroyed) {
            return;
        }

        if (callBackContext != null) {
            callBackContext.error();
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void isInLogin() {

    }

    public static void register(Context context, IWVWebView webView) {
        webView.addJsObject("BWRefreshCookies", new BWRefreshCookiesJsBridge(context, webView));
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }
}
