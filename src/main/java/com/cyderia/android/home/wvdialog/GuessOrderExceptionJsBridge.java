/*
 * Exposes the object "GuessOrderExceptionJsBridge" to the page in a WindVane web view. It turns
 * two page actions into app events: "createGuessOrder" sends event 22 with the raw params, and
 * "dismissGuessDialog" sends event 20.
 */
package com.cyderia.android.home.wvdialog;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.webview.IWVWebView;

import com.cyderia.android.base.core.windvane.BaseWVJsBridgeEventService;

public class GuessOrderExceptionJsBridge extends BaseWVJsBridgeEventService {

    public GuessOrderExceptionJsBridge() {
    }

    public GuessOrderExceptionJsBridge(Context context, IWVWebView webView) {
        super(context, webView);
    }

    public static void register(Context context, IWVWebView webView) {
        webView.addJsObject("GuessOrderExceptionJsBridge", new GuessOrderExceptionJsBridge(context, webView));
    }


    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        boolean result = true;
        // Unknown actions return false and get no callback.
        if ("createGuessOrder".equals(action)) {
            handleCreateGuessOrder(params, callbackContext);
        } else if ("dismissGuessDialog".equals(action)) {
            handleDismissGuessDialog(callbackContext);
        } else {
            result = false;
        }
        return result;
    }

    private void handleCreateGuessOrder(String params, WVCallBackContext callbackContext) {
        WVResult result = new WVResult();
        dispatchEvent(22, params);
        // The reply is an empty success that is sent right after dispatch; it carries no outcome
        // of the event's handling.
        callbackContext.success(result);
    }

    private void handleDismissGuessDialog(WVCallBackContext callbackContext) {
        WVResult result = new WVResult();
        dispatchEvent(20, null);
        callbackContext.success(result);
    }

}
