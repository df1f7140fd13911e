package com.cyderia.android.base.widget.webview;

import android.taobao.windvane.webview.IWVWebView;

/**
 * The app's web views: each can tell which WindVane web view does the work.
 */
public interface IWVWebViewEx {
    /**
     * Wrappers return their engine view; engine views return themselves.
     */
    IWVWebView asWVWebView();
}
