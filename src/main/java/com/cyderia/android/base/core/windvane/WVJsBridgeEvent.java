/*
 * Pairs a payload from a bridge plugin with the WebView that raised it. Listeners can use isMatch
 * to check that an event came from their own WebView before using getData.
 */
package com.cyderia.android.base.core.windvane;

import android.taobao.windvane.webview.IWVWebView;

import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.widget.webview.IWVWebViewEx;

public class WVJsBridgeEvent {
    private IWVWebView webView;
    private Object data;

    public WVJsBridgeEvent(IWVWebView webView, Object data) {
        this.webView = webView;
        this.data = data;
    }

    public Object getData(){
        return data;
    }
    /**
     * Compares WebViews by reference after unwrapping through asWVWebView(). The target must be an
     * IWVWebViewEx or the result is false, and the stored view is unwrapped only if it is one too.
     * A null on either side gives false, and any Throwable from unwrapping is logged and also
     * gives false.
     */
    public boolean isMatch(IWVWebView target){
        boolean match = false;
        if(target == null || webView == null){
           //skip
        }else if(target instanceof  IWVWebViewEx){
            try {
                IWVWebView targetWVWebView = ((IWVWebViewEx)target).asWVWebView();
                if(webView instanceof  IWVWebViewEx){
                    match = (targetWVWebView == ((IWVWebViewEx)webView).asWVWebView());
                }else {
                    match = (targetWVWebView == webView);
                }
            }catch (Throwable throwable){
                Logger.logDebug("WVJsBridgeEvent","isMatch throws exception "+throwable.getMessage());
            }
        }
        return match;
    }
}
