/*
 * Handles the "pay" action by passing the raw params and callback to a pay handler. That handler
 * is the hosting extended web view's callback when there is one, and otherwise a fresh
 * JsBridgeCallbackImpl built for this call.
 */
package com.cyderia.android.base.business.jsbridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.cyderia.android.base.core.windvane.BaseWVJsBridgeEventService;
import com.cyderia.android.base.widget.webview.UcWebViewEx;
import com.cyderia.android.base.widget.webview.WvWebViewEx;

public class BWPayJsBridge extends BaseWVJsBridgeEventService {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {

        if (action.equals("pay")) {
            handlePay(callbackContext, params);
            return true;
        }
        return false;
    }

    private void handlePay(WVCallBackContext callbackContext,String params) {
        if (mWebView instanceof UcWebViewEx){
            ((UcWebViewEx) mWebView).getJsBridgeCallback().pay(params,callbackContext);
        } else if (mWebView instanceof WvWebViewEx){
            ((WvWebViewEx) mWebView).getJsBridgeCallback().pay(params,callbackContext);
        }else {
            // This fallback instance lives only for this request. Its pay path reads "tradeNo"
            // from params and reports back through the given callbackContext.
            IJsBridgeCallback jsBridgeCallback = new JsBridgeCallbackImpl(mContext,callbackContext);
            jsBridgeCallback.pay(params,callbackContext);
        }
    }

    public static void register() {
        WVPluginManager.registerPlugin("BWPayJsBridge", BWPayJsBridge.class);
    }
}
