/*
 * FrameLayout with a white background that hosts a web view sized to part of the screen. Callers
 * add JavaScript bridge objects and then call init with the page URL. The web view core is
 * destroyed when this layout leaves the window.
 */
package com.cyderia.android.base.business.beandialog;

import android.content.Context;
import android.graphics.Color;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cyderia.android.base.R;
import com.cyderia.android.base.actionbar.StatusBarUtil;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.widget.webview.UcWebViewEx;
import com.uc.webview.export.WebSettings;

public class HowToGetBeanDialog extends FrameLayout {

    private UcWebViewEx mWVWebView;
    private Context mContext;

    public HowToGetBeanDialog(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public HowToGetBeanDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * Both public methods forward to the web view and do nothing if it is null.
     */
    public void addJsObject(String handlerName, WVApiPlugin jsObject) {
        if (mWVWebView != null) {
            mWVWebView.addJsObject(handlerName, jsObject);
        }
    }

    public void init(String url) {
        if (mWVWebView != null) {
            mWVWebView.loadUrl(url);
        }
    }

    private void initView() {
        this.setBackgroundColor(Color.WHITE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                getShowHeight());
        mWVWebView = new UcWebViewEx(mContext);
        setupWebviewSettings(mWVWebView);
        this.addView(mWVWebView, lp);
    }

    /**
     * The height is 80% of the screen below the toolbar and status bar, with their combined float
     * height truncated to int first. Example: a 1920px screen with a 112px toolbar and a 63px
     * status bar gives (1920 - 175) * 0.8 = 1396px.
     */
    private int getShowHeight() {
        float actionBarHeight = getResources().getDimension(R.dimen.bw_toolBar_height) + StatusBarUtil.getStatusBarHeight(mContext);
        int allHeight = GlobalService.getScreenHeight();
        double remainHeight = (allHeight - (int) actionBarHeight) * 0.8;
        return (int) remainHeight;
    }

    /**
     * Fits pages to the view width and turns off zooming, scroll fading and the fast scroller.
     */
    private void setupWebviewSettings(UcWebViewEx webview) {
        WebSettings webSettings = webview.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webview.setVerticalFadingEdgeEnabled(false);
        webview.setScrollbarFadingEnabled(false);
        webview.setEnableFastScroller(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Calls super first, then releases the core only while isLive reports true.
        if (mWVWebView != null && mWVWebView.isLive()) {
            mWVWebView.coreDestroy();
        }
    }
}
