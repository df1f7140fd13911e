/*
 * Picks one engine at construction, either a UcWebViewEx or a WvWebViewEx, and forwards the
 * IWVWebView calls, navigation, lifecycle and scrollbar settings to whichever one was made.
 * Exactly one of the two engine fields is non-null for the object's whole life, and every method
 * branches on that. The engine view is created but never added as a child of this layout. The
 * client setters come in WindVane and UC overloads, and each one only acts on its matching engine.
 * mCanScroll is shared by setCanScroll's touch listener on the engine view and by this layout's
 * onInterceptTouchEvent.
 */
package com.cyderia.android.base.widget.webview;

import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebViewClient;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

/**
 * A page's web view on either engine: a UC web view, or the system one. Callers place the
 * engine's own view (asView()) in their layouts.
 */
public class WebViewEx extends FrameLayout implements IWVWebView, IWVWebViewEx {
    private final UcWebViewEx mUcWebView;
    private final WvWebViewEx mWvWebView;
    private boolean mCanScroll = true;
    /**
     * A move event is consumed, so the engine view never scrolls the page, and the parent is
     * allowed to intercept the drag again. Down, up and other events return false, so taps still
     * reach the page.
     */
    private final View.OnTouchListener mNoScrollTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                if (v.getParent() != null) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }
            return false;
        }
    };

    public WebViewEx(Context context, boolean useUcWebView) {
        super(context);
        // Only the chosen engine is built; the other field stays null, and isUcWebView reports
        // which case applies.
        if (useUcWebView) {
            mUcWebView = new UcWebViewEx(context);
            mWvWebView = null;
        } else {
            mUcWebView = null;
            mWvWebView = new WvWebViewEx(context);
        }
    }

    public boolean isUcWebView() {
        return mUcWebView != null;
    }

    /** The engine's own web view. */
    public View asView() {
        // One of the two fields is always non-null, so this never returns null.
        return mUcWebView != null ? mUcWebView : mWvWebView;
    }

    @Override
    public IWVWebView asWVWebView() {
        return mUcWebView != null ? mUcWebView : mWvWebView;
    }

    @Override
    public void loadUrl(String url) {
        asWVWebView().loadUrl(url);
    }

    @Override
    public void evaluateJavascript(String script) {
        asWVWebView().evaluateJavascript(script);
    }

    @Override
    public String getUrl() {
        return asWVWebView().getUrl();
    }

    @Override
    public String getUserAgentString() {
        return asWVWebView().getUserAgentString();
    }

    @Override
    public void setUserAgentString(String userAgent) {
        asWVWebView().setUserAgentString(userAgent);
    }

    @Override
    public View getView() {
        return asView();
    }

    @Override
    public void refresh() {
        asWVWebView().refresh();
    }

    /** Context for firing events on the page outside a bridge call. */
    public WVCallBackContext getWVCallBackContext() {
        // Each call creates a new context that wraps the current engine's view.
        return new WVCallBackContext(asWVWebView());
    }

    public void reload() {
        // This does the same as refresh(): the engine's WindVane refresh.
        asWVWebView().refresh();
    }

    @Override
    public Object getJsObject(String name) {
        return asWVWebView().getJsObject(name);
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        // Each engine's own two-argument overload is called, and the script's result string
        // arrives through the callback.
        if (mUcWebView != null) {
            mUcWebView.evaluateJavascript(script, callback);
        } else {
            mWvWebView.evaluateJavascript(script, callback);
        }
    }

    @Override
    public void fireEvent(String event, String data) {
        asWVWebView().fireEvent(event, data);
    }

    @Override
    public void addJsObject(String name, Object plugin) {
        asWVWebView().addJsObject(name, plugin);
    }

    public boolean canGoBack() {
        return mUcWebView != null ? mUcWebView.canGoBack() : mWvWebView.canGoBack();
    }

    public void goBack() {
        if (mUcWebView != null) {
            mUcWebView.goBack();
        } else {
            mWvWebView.goBack();
        }
    }

    @Override
    public boolean isLive() {
        return asWVWebView().isLive();
    }

    public void setWebViewClient(WVWebViewClient client) {
        // A WindVane client only fits the system engine; on a UC engine this call does nothing.
        if (mWvWebView != null) {
            mWvWebView.setWebViewClient(client);
        }
    }

    public void setWebViewClient(WVUCWebViewClient client) {
        // A UC client only fits the UC engine; on a system engine this call does nothing.
        if (mUcWebView != null) {
            mUcWebView.setWebViewClient(client);
        }
    }

    public void setWebChromeClient(WVWebChromeClient client) {
        if (mWvWebView != null) {
            mWvWebView.setWebChromeClient(client);
        }
    }

    public void setWebChromeClient(WVUCWebChromeClient client) {
        if (mUcWebView != null) {
            mUcWebView.setWebChromeClient(client);
        }
    }

    public void setVerticalScrollbarOverlay(boolean overlay) {
        if (mUcWebView != null) {
            mUcWebView.setVerticalScrollbarOverlay(overlay);
        } else {
            mWvWebView.setVerticalScrollbarOverlay(overlay);
        }
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        // The flag is applied both to this container and to the engine view that draws the page's
        // scrollbar.
        super.setVerticalScrollBarEnabled(enabled);
        asView().setVerticalScrollBarEnabled(enabled);
    }

    /** False keeps the page from taking scroll gestures, so an outer scroller gets them. */
    public void setCanScroll(boolean canScroll) {
        // The listener is swapped only when the value actually changes. The starting value true
        // matches the engine view having no such listener, and calling setCanScroll(false) twice
        // installs the listener once.
        if (canScroll != mCanScroll) {
            asView().setOnTouchListener(canScroll ? null : mNoScrollTouchListener);
        }
        mCanScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, this layout claims every touch before any child of it sees it;
        // otherwise FrameLayout's usual decision applies.
        return !mCanScroll || super.onInterceptTouchEvent(ev);
    }

    public void onResume() {
        if (mUcWebView != null) {
            mUcWebView.onResume();
        } else {
            mWvWebView.onResume();
        }
    }

    public void onPause() {
        if (mUcWebView != null) {
            mUcWebView.onPause();
        } else {
            mWvWebView.onPause();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mUcWebView != null) {
            mUcWebView.onActivityResult(requestCode, resultCode, data);
        } else {
            mWvWebView.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onDestroy() {
        // Each engine's onDestroy destroys the view only while it is still live.
        if (mUcWebView != null) {
            mUcWebView.onDestroy();
        } else {
            mWvWebView.onDestroy();
        }
    }
}
