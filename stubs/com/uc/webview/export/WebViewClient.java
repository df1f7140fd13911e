// Stand-in for the UC WebView's WebViewClient: its callbacks, fed from an android.webkit.WebViewClient.
package com.uc.webview.export;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.view.InputEvent;
import android.view.KeyEvent;

import java.util.Map;

public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onLoadResource(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        handler.cancel();
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }

    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
    }

    /** UC-only: a saved page snapshot was restored (never happens over android.webkit). */
    public void onRestoreSnapshotFileCompleted() {
    }

    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        dontResend.sendToTarget();
    }

    public void onScaleChanged(WebView view, float oldScale, float newScale) {
    }

    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return false;
    }

    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
    }

    public void onUnhandledInputEvent(WebView view, InputEvent event) {
    }

    android.webkit.WebViewClient bind(final WebView owner) {
        // The String overload of shouldInterceptRequest, onUnhandledInputEvent and
        // onRestoreSnapshotFileCompleted are not forwarded by this adapter, so overrides of them
        // are never called in this stub, unlike a client run by the UC engine.
        return new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return WebViewClient.this.shouldOverrideUrlLoading(owner, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                WebViewClient.this.onPageStarted(owner, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                WebViewClient.this.onPageFinished(owner, url);
            }

            @Override
            public void onLoadResource(android.webkit.WebView view, String url) {
                WebViewClient.this.onLoadResource(owner, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                WebViewClient.this.onReceivedError(owner, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler, SslError error) {
                WebViewClient.this.onReceivedSslError(owner, new SslErrorHandler(handler), error);
            }

            @Override
            public void onReceivedHttpAuthRequest(android.webkit.WebView view, android.webkit.HttpAuthHandler handler, String host, String realm) {
                WebViewClient.this.onReceivedHttpAuthRequest(owner, new HttpAuthHandler(handler), host, realm);
            }

            @Override
            public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, final android.webkit.WebResourceRequest request) {
                WebResourceResponse response = WebViewClient.this.shouldInterceptRequest(owner, new WebResourceRequest() {
                    public Uri getUrl() {
                        return request.getUrl();
                    }

                    public String getMethod() {
                        return request.getMethod();
                    }

                    public Map<String, String> getRequestHeaders() {
                        return request.getRequestHeaders();
                    }

                    public boolean isForMainFrame() {
                        return request.isForMainFrame();
                    }
                });
                return response == null ? null
                        : new android.webkit.WebResourceResponse(response.mimeType, response.encoding, response.data);
            }

            @Override
            public void doUpdateVisitedHistory(android.webkit.WebView view, String url, boolean isReload) {
                WebViewClient.this.doUpdateVisitedHistory(owner, url, isReload);
            }

            @Override
            public void onFormResubmission(android.webkit.WebView view, Message dontResend, Message resend) {
                WebViewClient.this.onFormResubmission(owner, dontResend, resend);
            }

            @Override
            public void onScaleChanged(android.webkit.WebView view, float oldScale, float newScale) {
                WebViewClient.this.onScaleChanged(owner, oldScale, newScale);
            }

            @Override
            public boolean shouldOverrideKeyEvent(android.webkit.WebView view, KeyEvent event) {
                return WebViewClient.this.shouldOverrideKeyEvent(owner, event);
            }

            @Override
            public void onUnhandledKeyEvent(android.webkit.WebView view, KeyEvent event) {
                WebViewClient.this.onUnhandledKeyEvent(owner, event);
            }
        };
    }
}
