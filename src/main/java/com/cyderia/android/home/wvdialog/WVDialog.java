/*
 * Builds a view that hosts a WindVane web page sized for a bottom dialog. init creates a
 * transparent web view, sets its zoom and scroll behaviour, attaches three JS bridges and loads
 * the URL. The web view is then added at 70% of the screen height.
 */
package com.cyderia.android.home.wvdialog;

import android.content.Context;
import android.taobao.windvane.webview.WVWebView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

public class WVDialog extends LinearLayout {
    private static final String INIT_EVENT_ACTION = "init_event_action";

    private Context mContext;
    private WVWebView mWVWebView;

    public WVDialog(Context context) {
        super(context);
        mContext = context;
    }

    public WVDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Call once per instance; each call creates and adds another web view.
     */
    public void init(String url, String orderParams) {
        mWVWebView = new WVWebView(mContext);
        mWVWebView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        setupWebviewSettings(mWVWebView);
        // The bridges are attached before loadUrl so that scripts running during page load can
        // already reach them.
        OrderExceptionJsBridge.register(mContext, mWVWebView, orderParams);
        GuessOrderExceptionJsBridge.register(mContext, mWVWebView);
        MatchOrderExceptionJsBridge.register(mContext, mWVWebView);
        mWVWebView.loadUrl(url);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // For example, a 2000 px tall screen gives a 1400 px high web view.
        int dialogHeight = (int) (displayMetrics.heightPixels * 0.7);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight);
        addView(mWVWebView, params);
    }

    private void setupWebviewSettings(WVWebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webView.setVerticalFadingEdgeEnabled(false);
        webView.setScrollbarFadingEnabled(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
