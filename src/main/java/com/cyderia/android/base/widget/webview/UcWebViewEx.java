/*
 * A WindVane UC web view that creates its JS bridge callback on first request and reuses it
 * afterwards. It exposes UC's fast-scroller setting and destroys itself on onDestroy only while it
 * is still live.
 */
package com.cyderia.android.base.widget.webview;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.webview.IWVWebView;
import android.util.AttributeSet;

import com.cyderia.android.base.business.jsbridge.IJsBridgeCallback;
import com.cyderia.android.base.business.jsbridge.JsBridgeCallbackImpl;

/**
 * The UC web view the app's pages run in, with the callback its JS bridges hand work to.
 */
public class UcWebViewEx extends WVUCWebView implements IWVWebViewEx {
    private IJsBridgeCallback mJsBridgeCallback;

    public UcWebViewEx(Context context) {
        super(context);
    }

    public UcWebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IJsBridgeCallback getJsBridgeCallback() {
        // The callback is built once, with a null second argument, and the same instance is
        // returned on every later call.
        if (mJsBridgeCallback == null) {
            mJsBridgeCallback = new JsBridgeCallbackImpl(getContext(), null);
        }
        return mJsBridgeCallback;
    }

    public void setEnableFastScroller(boolean enable) {
        // The setting goes through the UC extension's own settings object, not through the web
        // view's regular settings.
        getUCExtension().getUCSettings().setEnableFastScroller(enable);
    }

    public void onDestroy() {
        // Once the view is no longer live, destroy is skipped, so a repeated onDestroy call does
        // nothing.
        if (isLive()) {
            destroy();
        }
    }

    @Override
    public IWVWebView asWVWebView() {
        return this;
    }
}
