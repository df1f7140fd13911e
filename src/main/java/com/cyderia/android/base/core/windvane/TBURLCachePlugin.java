/*
 * Handles the "clean" bridge action under the name "TBURLCache": it clears the cache and history
 * of the calling web view and reports the outcome to the page.
 */
package com.cyderia.android.base.core.windvane;

import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.WVResult;

import com.cyderia.android.base.core.Logger;

public class TBURLCachePlugin extends BaseWVJsBridgeEventService {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if ("clean".equals(action)) {
            cleanCache(callback);
            return true;
        }
        return false;
    }

    private void cleanCache(WVCallBackContext callback) {
        // Without a callback nothing can be answered, so the request is only logged.
        if (callback == null) {
            Logger.logDebug("TBURLCache", "WVCallBackContext is null");
        } else {
            WVResult result = new WVResult();
            try {
                if (mWebView != null) {
                    // Only a WVUCWebView is cleared; any other non-null web view still gets a
                    // success result without clearing.
                    if (mWebView instanceof WVUCWebView) {
                        WVUCWebView webView = (WVUCWebView) mWebView;
                        webView.clearCache();
                        webView.clearHistory();
                    }
                    callback.success(result);
                } else {
                    result.addData("msg", "TBURLCache clean with webView null.");
                    callback.error(result);
                }
            } catch (Exception e) {
                result.addData("msg", "TBURLCache clean fail.");
                callback.error(result);
            }
        }
    }

    public static void register(){
        WVPluginManager.registerPlugin("TBURLCache", TBURLCachePlugin.class);
    }
}
