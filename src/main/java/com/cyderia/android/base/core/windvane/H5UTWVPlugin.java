/*
 * Wraps a WVUserTrack so that one plugin handles the "toUT" action itself and passes every other
 * action and lifecycle call through to the tracker. Each initialize overload creates the tracker
 * on first use and forwards the same arguments to it. "toUT" params are not read here. They go to
 * the host as local event -1002, wrapped in a WVJsBridgeEvent together with the web view that sent
 * them.
 */
package com.cyderia.android.base.core.windvane;

import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.webview.IWVWebView;
import android.taobao.windvane.webview.WVWebView;

import com.ut.mini.core.WVUserTrack;

public class H5UTWVPlugin extends BaseWVJsBridgeEventService {

	private WVUserTrack userTrack;
	@Override
	public void initialize(Context context, IWVWebView webView) {
		super.initialize(context, webView);
		// The null guard keeps a single tracker when more than one initialize overload is called.
		if (userTrack == null) {
			userTrack = new WVUserTrack();
		}
		userTrack.initialize(context, webView);
	}
	
	@Override
	public void initialize(Context context, IWVWebView webView,Object extra) {
		super.initialize(context, webView,extra);
		if (userTrack == null) {
			userTrack = new WVUserTrack();
		}
		userTrack.initialize(context, webView,extra);
	}
	

	@Override
	public void initialize(Context context, WVWebView webView) {
		super.initialize(context, webView);
		if (userTrack == null) {
			userTrack = new WVUserTrack();
		}
		userTrack.initialize(context, webView);
	}

	@Override
	public boolean execute(String action, String params,
			WVCallBackContext callback) {
		if ("toUT".equals(action)) {
			trackEvent(params, callback);
			return true;
		}
		// Every action other than "toUT" is delegated, so this plugin returns true whenever the
		// tracker does.
		if (userTrack != null) {
			return userTrack.execute(action, params, callback);
		}
		return false;
	}
	
	/**
	 * HybridActivity consumes -1002 events when the carried web view matches its own.
	 */
	public void trackEvent(String params,WVCallBackContext callback) {
		// Check params for nil.
		if (params == null) {
			// A null params string gets an error result whose "msg" says so; an empty string still
			// goes through as an event.
			WVResult result = new WVResult();
			result.addData("msg", "params is null");
			callback.error(result);

		} else {

			// Dispatch the params as a local event.
			dispatchEvent(-1002, new WVJsBridgeEvent(
					this.mWebView, params));
			callback.success();
		}
	}

	@Override
	public void onPause() {
		// In each lifecycle override the tracker is called before the base plugin.
		if (userTrack != null) {
			userTrack.onPause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		if (userTrack != null) {
			userTrack.onResume();
		}
		super.onResume();
	}

	@Override
	public void onDestroy() {
		if (userTrack != null) {
			userTrack.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (userTrack != null) {
			userTrack.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onScrollChanged(int x, int y, int oldx, int oldy) {
		if (userTrack != null) {
			userTrack.onScrollChanged(x, y, oldx, oldy);
		}
		super.onScrollChanged(x, y, oldx, oldy);
	}	
}
