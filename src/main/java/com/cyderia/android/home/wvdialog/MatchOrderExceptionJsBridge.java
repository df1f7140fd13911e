/*
 * Exposes the object "MatchOrderExceptionJsBridge" to a WindVane web view. Page action
 * "createMatchOrder" sends event 23 with the raw params, and "dismissMatchDialog" sends event 21.
 */
package com.cyderia.android.home.wvdialog;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.webview.IWVWebView;

import com.cyderia.android.base.core.windvane.BaseWVJsBridgeEventService;

public class MatchOrderExceptionJsBridge extends BaseWVJsBridgeEventService {

    public MatchOrderExceptionJsBridge() {}

    public MatchOrderExceptionJsBridge(Context context, IWVWebView webView) {
        super(context, webView);
    }

    public static void register(Context context, IWVWebView webView) {
        webView.addJsObject("MatchOrderExceptionJsBridge", new MatchOrderExceptionJsBridge(context, webView));
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        boolean result = true;
        // Any other action name returns false and no callback is invoked.
        if ("createMatchOrder".equals(action)) {
            handleCreateMatchOrder(params, callbackContext);
        } else if ("dismissMatchDialog".equals(action)) {
            handleDismissMatchDialog(callbackContext);
        } else {
            result = false;
        }
        return result;
    }

    private void handleCreateMatchOrder(String params, WVCallBackContext callbackContext) {
        WVResult result = new WVResult();
        dispatchEvent(23, params);
        // The success reply is empty and is sent right after dispatch, without waiting for any
        // handler.
        callbackContext.success(result);
    }

    private void handleDismissMatchDialog(WVCallBackContext callbackContext) {
        WVResult result = new WVResult();
        dispatchEvent(21, null);
        callbackContext.success(result);
    }
}
