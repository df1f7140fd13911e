/*
 * Wraps a WindVane UC chrome client and a WindVane UC web-view client in proxies that a UC WebView
 * can be given in their place. Each overridden callback checks the delegate fixed at construction.
 * If one is present, the call and its return value go to it unchanged; otherwise the inherited
 * WindVane implementation runs. A few callbacks first log through PopLayerLog: console messages,
 * page load errors, SSL errors and URL override checks. The proxies keep no other state, so they
 * add logging around the wrapped client without altering its decisions.
 */
package com.alibaba.poplayer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;

import com.uc.webview.export.GeolocationPermissions;
import com.uc.webview.export.HttpAuthHandler;
import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.JsResult;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;

/**
 * Declares no members of its own and only groups the two nested proxies below.
 */
public class CompatUC {
	
	/**
	 * Forwards each overridden chrome callback. The field is typed as the UC base WebChromeClient,
	 * so only methods declared there can be forwarded, while the constructor accepts only
	 * WVUCWebChromeClient values.
	 */
	static final class ProxyUCWebChromeClient extends WVUCWebChromeClient {
		
		/**
		 * Wrapped client; when null, calls fall back to the default behaviour.
		 */
		private final WebChromeClient delegate;

		/**
		 * The context goes only to the WindVane base class. The wrapped client is stored as given,
		 * and passing null makes every callback below use the inherited behaviour for this proxy's
		 * whole life.
		 */
		public ProxyUCWebChromeClient(android.content.Context context,WVUCWebChromeClient wvWebChromeClient) {
			super(context);
			this.delegate=wvWebChromeClient;
		}
		
		@Override
		public Bitmap getDefaultVideoPoster() {
			// Whatever the chosen handler returns is passed back unchanged, including null.
			return delegate!=null?delegate.getDefaultVideoPoster():super.getDefaultVideoPoster();
		}

		@Override
		public View getVideoLoadingProgressView() {
			return delegate!=null?delegate.getVideoLoadingProgressView():super.getVideoLoadingProgressView();
		}

		@Override
		public void getVisitedHistory(ValueCallback<String[]> callback) {
			// Exactly one of delegate or super runs, never both, so the inherited handling is
			// skipped whenever a delegate exists; the void callbacks below follow the same
			// pattern.
			if(null!=delegate) {
				delegate.getVisitedHistory(callback);
			}else {
				super.getVisitedHistory(callback);
			}
		}

		@Override
		public void onCloseWindow(WebView view) {
			if(null!=delegate) {
				delegate.onCloseWindow(view);
			}else {
				super.onCloseWindow(view);
			}
		}

		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			// Logging happens before the null check, so every console message is recorded whether
			// or not a delegate exists, and before the delegate can throw.
			PopLayerLog.log(ConsoleLogger.formatMessage(consoleMessage));
			// The handled flag comes unchanged from whichever handler runs; the proxy never marks
			// a message as handled on its own.
			return delegate!=null?delegate.onConsoleMessage(consoleMessage):super.onConsoleMessage(consoleMessage);
		}

		@Override
		public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
			// resultMsg is passed on untouched, so the handler that receives it decides whether a
			// new window is created.
			return delegate!=null?delegate.onCreateWindow(webView, isDialog, isUserGesture, resultMsg):super.onCreateWindow(webView, isDialog, isUserGesture, resultMsg);
		}

		@Override
		public void onGeolocationPermissionsHidePrompt() {
			if(null!=delegate) {
				delegate.onGeolocationPermissionsHidePrompt();
			}else {
				super.onGeolocationPermissionsHidePrompt();
			}
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			if(null!=delegate) {
				delegate.onGeolocationPermissionsShowPrompt(origin, callback);
			}else {
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}
		}

		@Override
		public void onHideCustomView() {
			if(null!=delegate) {
				delegate.onHideCustomView();
			}else {
				super.onHideCustomView();
			}
		}

		@Override
		public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
			// For this and the other JS dialog callbacks, the handler that runs receives jsResult
			// and is responsible for confirming or cancelling it; the proxy only routes it.
			return delegate!=null?delegate.onJsAlert(webView, url, message, jsResult):super.onJsAlert(webView, url, message, jsResult);
		}

		@Override
		public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
			return delegate!=null?delegate.onJsBeforeUnload(view, url, message, result):super.onJsBeforeUnload(view, url, message, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
			return delegate!=null?delegate.onJsConfirm(view, url, message, result):super.onJsConfirm(view, url, message, result);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
			return delegate!=null?delegate.onJsPrompt(view, url, message, defaultValue, result):super.onJsPrompt(view, url, message, defaultValue, result);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if(null!=delegate) {
				delegate.onProgressChanged(view, newProgress);
			}else {
				super.onProgressChanged(view, newProgress);
			}
		}

		@Override
		public void onReceivedIcon(WebView view, Bitmap icon) {
			if(null!=delegate) {
				delegate.onReceivedIcon(view, icon);
			}else {
				super.onReceivedIcon(view, icon);
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			if(null!=delegate) {
				delegate.onReceivedTitle(view, title);
			}else {
				super.onReceivedTitle(view, title);
			}
		}

		@Override
		public void onReceivedTouchIconUrl(WebView view, String touchIcon, boolean precomposed) {
			if(null!=delegate) {
				delegate.onReceivedTouchIconUrl(view, touchIcon, precomposed);
			}else {
				super.onReceivedTouchIconUrl(view, touchIcon, precomposed);
			}
		}

		@Override
		public void onRequestFocus(WebView view) {
			if(null!=delegate) {
				delegate.onRequestFocus(view);
			}else {
				super.onRequestFocus(view);
			}
		}

		@Override
		public void onShowCustomView(View view, com.uc.webview.export.WebChromeClient.CustomViewCallback custom){
			if(null!=delegate) {
				delegate.onShowCustomView(view,custom);
			}else {
				super.onShowCustomView(view, custom);
			}
		}
	
		@Override
		public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, com.uc.webview.export.WebChromeClient.FileChooserParams params) {
			// The callback passes to whichever handler runs; the proxy neither invokes nor keeps
			// it.
			return delegate!=null?delegate.onShowFileChooser(view, callback, params):super.onShowFileChooser(view, callback, params);
		}
		
		@Override
		public void openFileChooser(ValueCallback<Uri> callback) {
			// The single-Uri chooser path is routed separately from onShowFileChooser, so each
			// form reaches the handler through its own method.
			if(null!=delegate) {
				delegate.openFileChooser(callback);
			}else {
				super.openFileChooser(callback);
			}
		}
	}

	/**
	 * Forwards each overridden page-loading callback. The delegate is typed as WVUCWebViewClient,
	 * so callbacks declared on that class, not only on the UC base, can be forwarded.
	 */
	static final class ProxyUCWebViewClient extends WVUCWebViewClient {
		
		/**
		 * Wrapped client; when null, calls fall back to the default behaviour.
		 */
		private final WVUCWebViewClient delegate;
		
		/**
		 * Package-private, with the same contract as the chrome proxy: a null client means the
		 * inherited behaviour is always used.
		 */
		ProxyUCWebViewClient(Context context,WVUCWebViewClient wvUCWebViewClient) {
			super(context);
			this.delegate=wvUCWebViewClient;
		}
	
		@Override
		public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
			if(null!=delegate) {
				delegate.doUpdateVisitedHistory(webView, url, isReload);
			}else {
				super.doUpdateVisitedHistory(webView, url, isReload);
			}
		}

		@Override
		public void onFormResubmission(WebView webView, Message dontResend, Message resend) {
			if(null!=delegate) {
				delegate.onFormResubmission(webView, dontResend, resend);
			}else {
				super.onFormResubmission(webView, dontResend, resend);
			}
		}

		@Override
		public void onLoadResource(WebView webView, String url) {
			if(null!=delegate) {
				delegate.onLoadResource(webView, url);
			}else {
				super.onLoadResource(webView, url);
			}
		}

		@Override
		public void onPageFinished(WebView webView, String url) {
			if(null!=delegate) {
				delegate.onPageFinished(webView, url);
			}else {
				super.onPageFinished(webView, url);
			}
		}

		@Override
		public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
			if(null!=delegate) {
				delegate.onPageStarted(webView, url, bitmap);
			}else {
				super.onPageStarted(webView, url, bitmap);
			}
		}

		@Override
		public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
			// %s accepts the int through its string form. For example, errorCode -2, description
			// "timeout" and failing URL u produce
			// "UCWebViewClient.onReceivedError.errorCode{-2}.desc{timeout}.failingUrl{u}"; a null
			// description prints as "null".
			PopLayerLog.log(String.format("UCWebViewClient.onReceivedError.errorCode{%s}."
					+ "desc{%s}.failingUrl{%s}",errorCode,description,failingUrl));
			if(null!=delegate) {
				delegate.onReceivedError(webView, errorCode, description, failingUrl);
			}else {
				super.onReceivedError(webView, errorCode, description, failingUrl);
			}
		}

		@Override
		public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String host,
				String realm) {
			if(null!=delegate) {
				delegate.onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm);
			}else {
				super.onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm);
			}
		}

		@Override
		public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
			// The SslError is written through its string form. The choice to proceed or cancel
			// stays with whichever handler receives sslErrorHandler.
			PopLayerLog.log(String.format("UCWebViewClient.onReceivedSslError.sslError{%s}",sslError));
			if(null!=delegate) {
				delegate.onReceivedSslError(webView, sslErrorHandler, sslError);
			}else {
				super.onReceivedSslError(webView, sslErrorHandler, sslError);
			}
		}

		@Override
		public void onRestoreSnapshotFileCompleted(){
			if(null!=delegate) {
				delegate.onRestoreSnapshotFileCompleted();
			}else {
				super.onRestoreSnapshotFileCompleted();
			}
		}
	
		@Override
		public void onScaleChanged(WebView webView, float old, float scale) {
			if(null!=delegate) {
				delegate.onScaleChanged(webView, old, scale);
			}else {
				super.onScaleChanged(webView, old, scale);
			}
		}

		@Override
		public void onUnhandledInputEvent(WebView webView, InputEvent ev) {
			if(null!=delegate) {
				delegate.onUnhandledInputEvent(webView, ev);
			}else {
				super.onUnhandledInputEvent(webView, ev);
			}
		}

		@Override
		public void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
			if(null!=delegate) {
				delegate.onUnhandledKeyEvent(webView, keyEvent);
			}else {
				super.onUnhandledKeyEvent(webView, keyEvent);
			}
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
			// Each overload is forwarded on its own, and the response, possibly null, comes back
			// unchanged from the chosen handler.
			return delegate!=null?delegate.shouldInterceptRequest(webView, url):super.shouldInterceptRequest(webView, url);

		}
	
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request){
			return delegate!=null?delegate.shouldInterceptRequest(webView, request):super.shouldInterceptRequest(webView, request);
		}

		@Override
		public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent event) {
			return delegate!=null?delegate.shouldOverrideKeyEvent(webView, event):super.shouldOverrideKeyEvent(webView, event);
		}
	
		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			// The URL is logged before routing, so every override check is recorded. The pattern
			// and url go to PopLayerLog as separate arguments rather than being pre-formatted.
			PopLayerLog.log("ProxyWebClient.override.url{%s}",url);
			// The boolean from the chosen handler decides whether the WebView goes on to load the
			// URL itself or leaves it to the app.
			return delegate!=null?delegate.shouldOverrideUrlLoading(webView, url):super.shouldOverrideUrlLoading(webView, url);
		}
		
		
	}
	
}
