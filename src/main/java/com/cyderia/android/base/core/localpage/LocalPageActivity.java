/*
 * Shows a page in a WebView inside this activity, with an optional action-bar title;
 * launchActivity passes the URL and title as intent extras. onCreate reads both extras before
 * initActionBar and initView, because both methods use them. A missing or empty URL leaves the
 * WebView blank, and a missing or empty title keeps the action bar's default title.
 */
package com.cyderia.android.base.core.localpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyderia.android.base.BaseActivity;
import com.cyderia.android.base.R;

import java.lang.reflect.Field;

public class LocalPageActivity extends BaseActivity {
    public final static String URL_KEY = "urlKey";
    public final static String TITLE_KEY = "titleKey";

    WebView mWebView;
    String mUrl;
    String mTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_page_activity);
        mUrl = getIntent().getStringExtra(URL_KEY);
        mTitle = getIntent().getStringExtra(TITLE_KEY);
        initActionBar();
        initView();
    }

    public static void launchActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, LocalPageActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(TITLE_KEY, title);
        context.startActivity(intent);
    }

    private void initActionBar() {
        getActionBarDelegate().setLeftBackVisible(true);
        if (!TextUtils.isEmpty(mTitle)) {
            getActionBarDelegate().setTitle(mTitle);
        }
    }

    private void initView() {
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Removes any objects registered under these three names, so page scripts cannot call
        // them.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.getSettings().setSavePassword(false);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false makes the WebView load each link inside this view rather than
                // handing it to another app.
                return false;
            }
        });

        // Point the WebView's context at this activity
        try {
            // Replaces View's private mContext field through reflection; any exception, such as
            // the field not existing, is swallowed, and the WebView keeps its original context.
            Field mContext = View.class.getDeclaredField("mContext");
            mContext.setAccessible(true);
            mContext.set(mWebView, this);
        } catch (Exception e) {
        }
        mWebView.setVerticalScrollBarEnabled(true);

        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

}
