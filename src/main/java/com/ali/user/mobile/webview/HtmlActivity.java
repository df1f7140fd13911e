/*
 * Shows a web page in a WVUCWebView placed under a title bar, taking the page URL and an optional
 * title from the launching intent. onCreate creates the web view, and initWebView attaches it to
 * the layout and installs the settings and both clients. Only after that does the URL load. Each
 * navigation goes through processCustomLogic, which gives non-web schemes to other apps and closes
 * the screen. The chrome client drives the progress bar, and onDestroy tears the web view down.
 */
package com.ali.user.mobile.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUTitleBar;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;

/**
 * webview activity
 *
 */
public class HtmlActivity extends Activity {

    /**
     * These are the intent extra keys: the page address goes under URL and the optional title
     * under TITLE.
     */
    public static final String URL = "url";
    public static final String TITLE = "title";

    protected AUTitleBar mTitleBar;
    protected RelativeLayout mAPRelativeLayout;
    protected ProgressBar mProgressBar;

    protected WVUCWebView  webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.htmlwapactivity);
        mAPRelativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout_webview);
        mTitleBar = (AUTitleBar) findViewById(R.id.title_bar);
        Intent it = getIntent();
        if(it != null){
            String title = it.getStringExtra(TITLE);
            // A missing or empty title leaves the layout's own title text in place.
            if(!TextUtils.isEmpty(title)){
                mTitleBar.setTitleText(title);
            }
        }
        mTitleBar.setVisibility(View.VISIBLE);

        // title bar initialization
        mTitleBar.setRightButtonListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button closes the screen at once, whatever web history exists.
                HtmlActivity.this.finish();
            }
        });

        // Progress bar
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);


        // webview
        webView = new WVUCWebView(this);
        // The web view fills the whole RelativeLayout it is added to in initWebView.
        RelativeLayout.LayoutParams wvParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(wvParams);

        // webview client
        initWebView();

        String url = getIntent().getStringExtra(URL);
        // The load happens after initWebView, so the custom web client and progress handler are
        // already in place for the first page.
        webView.loadUrl(url);

        mTitleBar.setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back steps through web history first, and only finishes the activity when there
                // is no earlier page.
                if(webView != null && webView.canGoBack()){
                    webView.goBack();
                }else{
                    HtmlActivity.this.finish();
                }
            }
        });
    }

    /**
     * Set webChromeClient
     */
    protected void setWebChromeClient(){
        webView.setWebChromeClient(new WVUCWebChromeClient(){
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            /**
             * show webpage loading progress bar
             */
            public void onProgressChanged(WebView view, int progress) {
                // A progress of 0 to 99 shows the bar and sets its value, so 45 shows the bar at
                // 45. A value of 100, or anything outside 0 to 99, hides it.
                if (progress >= 0 && progress < 100){
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(progress);
                }else{
                    mProgressBar.setVisibility(View.GONE);
                }

            }
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    protected void initWebView(){
        // The web view is created in onCreate without a parent, so it is attached here. This
        // method therefore needs webView and mAPRelativeLayout to be assigned before it is called.
        mAPRelativeLayout.addView(webView);

        webView.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        // disable zoom
        webSettings.setSupportZoom(false);

        //not save password
        webSettings.setSavePassword(false);
        //default character encoding
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        registerShouldOverrideUrlLoading();
        setWebChromeClient();

        // remove the JS interfaces exposed by the system (known vulnerabilities)
        try {
            // If removing an interface throws, the error is only printed and setup continues.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void registerShouldOverrideUrlLoading(){
        webView.setWebViewClient(new WVUCWebViewClient(this) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A true result tells the web view not to load the URL itself. A false result lets
                // WVUCWebViewClient's default handling decide.
                boolean isProcessed = processCustomLogic(view,url);
                if(!isProcessed){
                    return super.shouldOverrideUrlLoading(view, url);
                }else{
                    return isProcessed;
                }
            }

        });
    }

    /**
     * Opens URLs whose scheme is not http, https or file with an external
     * VIEW intent and closes the webview.
     * @param view
     * @param url
     * @return true if the URL was handed to another activity
     */
    protected boolean processCustomLogic(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if(uri != null){
            // For example, "tel:123" has the scheme tel, so a VIEW intent starts and the screen
            // closes. If no app can take the intent, startActivity throws, the exception is
            // swallowed, and the method returns false so the web view handles the URL.
            if(!uri.getScheme().equals("http") && !uri.getScheme().equals("https") && !uri.getScheme().equals("file")){
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    closeWebView();
                    return true;
                } catch (Exception localException) {}
            }
        }

        return false;
    }

    /**
     * Only null or a zero-length string counts as empty, so a string of only spaces does not.
     */
    protected boolean isEmpty(String string) {
        return string == null || "".equals(string);
    }

    @Override
    protected void onDestroy() {
        // The nested try makes sure super.onDestroy runs even when teardown throws. Any Throwable
        // from teardown is only printed.
        try {
            try {
                if (webView != null) {
                    // Child views are removed and the view is hidden before destroy. The field is
                    // then nulled, which the back listener's null check relies on.
                    webView.removeAllViews();
                    webView.setVisibility(View.GONE);
                    webView.destroy();
                    webView = null;
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } finally {
            super.onDestroy();
        }
    }

    protected void closeWebView(){
        // finish goes through runOnUiThread, so it runs on the UI thread whichever thread calls
        // closeWebView. A call already on the UI thread runs immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HtmlActivity.this.finish();
            }
        });
    }

}
