// Stand-in for the UC WebView (com.uc.webview.export.WebView): a frame over an android.webkit.WebView.
package com.uc.webview.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.uc.webview.export.extension.UCExtension;

public class WebView extends FrameLayout {
    private final android.webkit.WebView core;
    private final WebSettings settings;
    private final UCExtension extension = new UCExtension();

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view draws through the system android.webkit.WebView and not the UC engine, so
        // UC-only switches such as those in UCSettings are stored but never read here, unlike the
        // UC WebView, which applies them to its own engine.
        core = new android.webkit.WebView(context);
        addView(core, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        settings = new WebSettings(core.getSettings());
    }

    /** The android.webkit.WebView this view draws through. */
    public android.webkit.WebView getCoreView() {
        return core;
    }

    public WebSettings getSettings() {
        return settings;
    }

    public UCExtension getUCExtension() {
        return extension;
    }

    public void loadUrl(String url) {
        core.loadUrl(url);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        core.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        core.evaluateJavascript(script, callback);
    }

    public String getUrl() {
        return core.getUrl();
    }

    public String getTitle() {
        return core.getTitle();
    }

    public void reload() {
        core.reload();
    }

    public boolean canGoBack() {
        return core.canGoBack();
    }

    public void goBack() {
        core.goBack();
    }

    public void clearCache(boolean includeDiskFiles) {
        core.clearCache(includeDiskFiles);
    }

    public void clearHistory() {
        core.clearHistory();
    }

    public void onPause() {
        core.onPause();
    }

    public void onResume() {
        core.onResume();
    }

    public void destroy() {
        removeView(core);
        core.destroy();
    }

    public void addJavascriptInterface(Object object, String name) {
        core.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        core.removeJavascriptInterface(name);
    }

    public void setDownloadListener(DownloadListener listener) {
        core.setDownloadListener(listener);
    }

    public void setWebViewClient(final WebViewClient client) {
        core.setWebViewClient(client == null ? null : client.bind(this));
    }

    public void setWebChromeClient(final WebChromeClient client) {
        core.setWebChromeClient(client == null ? null : client.bind(this));
    }

    public void setVerticalScrollbarOverlay(boolean overlay) {
        core.setVerticalScrollbarOverlay(overlay);
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        super.setVerticalScrollBarEnabled(enabled);
        core.setVerticalScrollBarEnabled(enabled);
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        core.setBackgroundColor(color);
    }

    public Bitmap getFavicon() {
        return core.getFavicon();
    }
}
