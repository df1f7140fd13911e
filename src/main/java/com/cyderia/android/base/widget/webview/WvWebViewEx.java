/*
 * A WindVane system-engine web view that creates its JS bridge callback on first request and keeps
 * it. It returns itself as the WindVane view and destroys itself on onDestroy only while it is
 * still live.
 */
package com.cyderia.android.base.widget.webview;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;
import android.taobao.windvane.webview.WVWebView;
import android.util.AttributeSet;

import com.cyderia.android.base.business.jsbridge.IJsBridgeCallback;
import com.cyderia.android.base.business.jsbridge.JsBridgeCallbackImpl;

/**
 * The system-engine web view the app's pages run in, with the callback its JS bridges hand work to.
 */
public class WvWebViewEx extends WVWebView implements IWVWebViewEx {
    private IJsBridgeCallback mJsBridgeCallback;

    public WvWebViewEx(Context context) {
        super(context);
    }

    public WvWebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IJsBridgeCallback getJsBridgeCallback() {
        // The callback is built lazily, with a null second argument, and then reused.
        if (mJsBridgeCallback == null) {
            mJsBridgeCallback = new JsBridgeCallbackImpl(getContext(), null);
        }
        return mJsBridgeCallback;
    }

    public void onDestroy() {
        // Once the view is no longer live, destroy is skipped, so calling onDestroy again does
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
