/*
 * Handles the single action "nativeBack" by dispatching NATIVE_BACK_EVENT with this plugin's
 * WebView and a true payload, then answering success. Every other action returns false so it
 * counts as unhandled.
 */
package com.cyderia.android.base.core.windvane;

import android.taobao.windvane.jsbridge.WVCallBackContext;

public class WVNativeApiPlugin extends BaseWVJsBridgeEventService {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if("nativeBack".equals(action)){
            handleNativeBack(callback);
            return true;
        }
        return false;
    }

    private void handleNativeBack(WVCallBackContext callback){
        dispatchEvent(WVAppInterfaceEvents.NATIVE_BACK_EVENT, new WVJsBridgeEvent(mWebView, true));
        callback.success();
    }


}
