/*
 * Lets the page in a WindVane web view fetch the order parameters that the app supplied when it
 * registered this bridge.
 */
package com.cyderia.android.home.wvdialog;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import com.cyderia.android.base.core.windvane.BaseWVJsBridgeEventService;

public class OrderExceptionJsBridge extends BaseWVJsBridgeEventService {

    /**
     * Static, so every instance shares it; each register call overwrites it, and all bridges then
     * return the most recent params.
     */
    private static String orderParams = "";

    public OrderExceptionJsBridge() {
    }

    public OrderExceptionJsBridge(Context context, IWVWebView webView) {
        super(context, webView);
    }

    public static void register(Context context, IWVWebView webView, String params) {
        webView.addJsObject("OrderExceptionJsBridge", new OrderExceptionJsBridge(context, webView));
        orderParams = params;
    }


    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        boolean result = true;if ("fetchOrderParams".equals(action)) {
            // Returns the stored string as is; any other action returns false with no callback.
            callbackContext.success(orderParams);
        } else {
            result = false;
        }
        return result;
    }

}
