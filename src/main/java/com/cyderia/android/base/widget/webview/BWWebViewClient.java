package com.cyderia.android.base.widget.webview;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;

/**
 * The app's client for UC web views; bridge calls and URL filters run through WindVane's client.
 */
public class BWWebViewClient extends WVUCWebViewClient {
    /**
     * Only passes the context on; all handling is WVUCWebViewClient's.
     */
    public BWWebViewClient(Context context) {
        super(context);
    }
}
