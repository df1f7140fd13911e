// Stand-in for the UC WebView's WebChromeClient: its callbacks, fed from an android.webkit.WebChromeClient.
package com.uc.webview.export;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;

public class WebChromeClient {
    public static abstract class FileChooserParams {
        public abstract String[] getAcceptTypes();
    }

    public interface CustomViewCallback {
        void onCustomViewHidden();
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public Bitmap getDefaultVideoPoster() {
        return null;
    }

    public View getVideoLoadingProgressView() {
        return null;
    }

    public void getVisitedHistory(ValueCallback<String[]> callback) {
    }

    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    public void onGeolocationPermissionsHidePrompt() {
    }

    public void onShowCustomView(View view, CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }

    public void openFileChooser(ValueCallback<Uri> callback) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onReceivedIcon(WebView view, Bitmap icon) {
    }

    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
    }

    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return false;
    }

    public void onRequestFocus(WebView view) {
    }

    public void onCloseWindow(WebView window) {
    }

    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }

    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
    }

    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        return false;
    }

    /**
     * Only the callbacks overridden below reach this class, each with the owner in place of the
     * android.webkit view; getVisitedHistory and openFileChooser are never called through it in
     * this stub, unlike the UC WebView, whose engine calls them.
     */
    android.webkit.WebChromeClient bind(final WebView owner) {
        return new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                WebChromeClient.this.onProgressChanged(owner, newProgress);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return WebChromeClient.this.onConsoleMessage(consoleMessage);
            }

            @Override
            public Bitmap getDefaultVideoPoster() {
                return WebChromeClient.this.getDefaultVideoPoster();
            }

            @Override
            public View getVideoLoadingProgressView() {
                return WebChromeClient.this.getVideoLoadingProgressView();
            }

            @Override
            public void onShowCustomView(View view, final android.webkit.WebChromeClient.CustomViewCallback callback) {
                WebChromeClient.this.onShowCustomView(view, new com.uc.webview.export.WebChromeClient.CustomViewCallback() {
                    public void onCustomViewHidden() {
                        callback.onCustomViewHidden();
                    }
                });
            }

            @Override
            public void onHideCustomView() {
                WebChromeClient.this.onHideCustomView();
            }

            @Override
            public void onGeolocationPermissionsHidePrompt() {
                WebChromeClient.this.onGeolocationPermissionsHidePrompt();
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                WebChromeClient.this.onReceivedTitle(owner, title);
            }

            @Override
            public void onReceivedIcon(android.webkit.WebView view, Bitmap icon) {
                WebChromeClient.this.onReceivedIcon(owner, icon);
            }

            @Override
            public void onReceivedTouchIconUrl(android.webkit.WebView view, String url, boolean precomposed) {
                WebChromeClient.this.onReceivedTouchIconUrl(owner, url, precomposed);
            }

            @Override
            public boolean onCreateWindow(android.webkit.WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                return WebChromeClient.this.onCreateWindow(owner, isDialog, isUserGesture, resultMsg);
            }

            @Override
            public void onRequestFocus(android.webkit.WebView view) {
                WebChromeClient.this.onRequestFocus(owner);
            }

            @Override
            public void onCloseWindow(android.webkit.WebView window) {
                WebChromeClient.this.onCloseWindow(owner);
            }

            @Override
            public boolean onJsAlert(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
                return WebChromeClient.this.onJsAlert(owner, url, message, new JsResult(result));
            }

            @Override
            public boolean onJsConfirm(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
                return WebChromeClient.this.onJsConfirm(owner, url, message, new JsResult(result));
            }

            @Override
            public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue, android.webkit.JsPromptResult result) {
                return WebChromeClient.this.onJsPrompt(owner, url, message, defaultValue, new JsPromptResult(result));
            }

            @Override
            public boolean onJsBeforeUnload(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
                return WebChromeClient.this.onJsBeforeUnload(owner, url, message, new JsResult(result));
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, final android.webkit.GeolocationPermissions.Callback callback) {
                WebChromeClient.this.onGeolocationPermissionsShowPrompt(origin, new GeolocationPermissions.Callback() {
                    public void invoke(String o, boolean allow, boolean retain) {
                        callback.invoke(o, allow, retain);
                    }
                });
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView view, ValueCallback<Uri[]> callback, final android.webkit.WebChromeClient.FileChooserParams params) {
                return WebChromeClient.this.onShowFileChooser(owner, callback, new com.uc.webview.export.WebChromeClient.FileChooserParams() {
                    public String[] getAcceptTypes() {
                        return params.getAcceptTypes();
                    }
                });
            }
        };
    }
}
