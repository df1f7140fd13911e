package com.alibaba.security.rp.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

/**
 * Base of the verification bridges: keeps the calling page's web view and callback, then runs
 * the bridge with the page's argument. The bridge answers through callbackContext.
 */
public abstract class RPJSApi extends WVApiPlugin {
    protected WVCallBackContext callbackContext;
    protected IWVWebView webView;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        // Each call replaces these fields, so a bridge answering late uses the callback of the
        // most recent call on this instance.
        this.callbackContext = callback;
        this.webView = mWebView;
        // The action name is dropped; subclasses see only the raw params string.
        return execute(params);
    }

    protected abstract boolean execute(String params);
}
