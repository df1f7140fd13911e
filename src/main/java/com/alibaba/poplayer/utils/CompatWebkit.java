/*
 * The two nested clients extend the WindVane base clients. Each overridden callback goes either to
 * the wrapped WindVane client or, when that client is null, to the inherited implementation, never
 * to both. Logging happens before the hand-off, so it runs whatever the delegate does. Callbacks
 * not overridden here reach only the base class, never the wrapped client.
 */
package com.alibaba.poplayer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebViewClient;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * The system web view's twin of CompatUC: clients that hand each callback to a wrapped client,
 * logging console messages, errors and URL overrides on the way; with no wrapped client the base
 * class answers.
 */
public class CompatWebkit {

    /**
     * The context is passed only to the base class constructor.
     */
    static final class ProxyWebChromeClient extends WVWebChromeClient {

        /**
         * This may be null. Every override checks it and falls back to the inherited behaviour.
         */
        private final WVWebChromeClient delegate;

        ProxyWebChromeClient(Context context, WVWebChromeClient wvWebChromeClient) {
            super(context);
            this.delegate = wvWebChromeClient;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Each console message goes to PopLayerLog, which drops it unless debug logging is on,
            // before the delegate or base class decides the return value.
            PopLayerLog.log(ConsoleLogger.formatMessage(consoleMessage));
            return delegate != null ? delegate.onConsoleMessage(consoleMessage) : super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (delegate != null) {
                delegate.onProgressChanged(view, newProgress);
            } else {
                super.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (delegate != null) {
                delegate.onReceivedTitle(view, title);
            } else {
                super.onReceivedTitle(view, title);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The returned boolean tells the web view whether the dialog was handled, so whichever
            // side answers owns the JsResult.
            return delegate != null ? delegate.onJsAlert(view, url, message, result) : super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return delegate != null ? delegate.onJsConfirm(view, url, message, result) : super.onJsConfirm(view, url, message, result);
        }

        /**
         * Bridge calls come through prompt, so this must reach a WindVane client.
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return delegate != null ? delegate.onJsPrompt(view, url, message, defaultValue, result)
                    : super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    /**
     * Same forwarding pattern for page loading, errors, request interception and URL overrides.
     */
    static final class ProxyWebViewClient extends WVWebViewClient {

        private final WVWebViewClient delegate;

        ProxyWebViewClient(Context context, WVWebViewClient wvWebViewClient) {
            super(context);
            this.delegate = wvWebViewClient;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (delegate != null) {
                delegate.onPageStarted(view, url, favicon);
            } else {
                super.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (delegate != null) {
                delegate.onPageFinished(view, url);
            } else {
                super.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Logs the error code, description and failing URL passed to this callback before
            // forwarding it.
            PopLayerLog.log("WebViewClient.onReceivedError.errorCode{%s}.desc{%s}.failingUrl{%s}", errorCode, description, failingUrl);
            if (delegate != null) {
                delegate.onReceivedError(view, errorCode, description, failingUrl);
            } else {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The error is only logged here. Whether the load goes on is left to whichever side
            // receives the handler.
            PopLayerLog.log("WebViewClient.onReceivedSslError.sslError{%s}", error);
            if (delegate != null) {
                delegate.onReceivedSslError(view, handler, error);
            } else {
                super.onReceivedSslError(view, handler, error);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // A null return from either side lets the web view load the request itself.
            return delegate != null ? delegate.shouldInterceptRequest(view, request) : super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            PopLayerLog.log("ProxyWebClient.override.url{%s}", url);
            // A true return stops the web view from loading the URL, and that decision belongs to
            // the delegate or the base class.
            return delegate != null ? delegate.shouldOverrideUrlLoading(view, url) : super.shouldOverrideUrlLoading(view, url);
        }
    }
}
