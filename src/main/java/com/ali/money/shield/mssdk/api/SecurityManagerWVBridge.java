/*
 * Exposes SecurityManager to WindVane web pages as a JavaScript bridge plugin. initialize stores
 * the application context, and execute dispatches on the action name. Each known action reports
 * its outcome through the callback context: success with a JSON payload, or error when any
 * exception is thrown. The device risk check runs on its own thread, so execute returns before the
 * result is delivered; the other actions answer inline.
 */
package com.ali.money.shield.mssdk.api;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.webview.IWVWebView;

import org.json.JSONObject;

public class SecurityManagerWVBridge extends WVApiPlugin {
	/**
	 * Null until initialize runs, so execute relies on the framework calling initialize first.
	 */
	Context appContext = null;
	@Override
	public boolean execute(String action, String params,
			final WVCallBackContext callbackContext) {
		// The check blocks until its result or its timeout, so it runs on a new thread; execute
		// still returns true at once and the callback fires later.
		if ("checkDeviceRiskSync".equals(action)) {
			try {
				JSONObject p = new JSONObject(params);
				// getInt throws when "timeout" is missing or not numeric, which lands in the outer
				// catch and reports error without starting a thread.
				final int timeout = p.getInt("timeout");
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							// checkDeviceRiskSync returns null when the manager has no context;
							// res.toJson then throws, and the catch turns that into an error
							// callback.
							final CheckResult res = SecurityManager.getInstance(appContext).checkDeviceRiskSync(timeout);
					        JSONObject object = new JSONObject(res.toJson());
					        WVResult result = new WVResult();
					        result.setData(object);
							callbackContext.success(result);
						} catch (Exception e) {
							callbackContext.error();
						}
					}
				}).start();

			} catch (Exception e) {
				callbackContext.error();
			}

		} else if ("isMoneyshieldInstalled".equals(action)) {
			try {
				final boolean isMoneyshieldInstalled = SecurityManager.isMoneyshieldInstalled(appContext);
				JSONObject object = new JSONObject();
				object.put("isInstalled", isMoneyshieldInstalled);
				WVResult result = new WVResult();
				result.setData(object);
				callbackContext.success(result);
			} catch (Exception e) {
				callbackContext.error();
			}

		} else if ("startMoneyshield".equals(action)) {
			try {
				SecurityManager.startMoneyshield(appContext);
				callbackContext.success(new WVResult());
			} catch (Exception e) {
				callbackContext.error();
			}

		} else if ("getInstalledMoneyshieldVersion".equals(action)) {
			try {
				long moneyshieldVersion = SecurityManager.getMoneyshieldVersion(appContext);
				JSONObject object = new JSONObject();
				object.put("version", moneyshieldVersion);
				WVResult result = new WVResult();
				result.setData(object);
				callbackContext.success(result);
			} catch (Exception e) {
				callbackContext.error();
			}

		} else if ("startMoneyshieldAntiVirus".equals(action)) {
			try {
				SecurityManager.startMoneyshieldAntiVirus(appContext);
				callbackContext.success(new WVResult());
			} catch (Exception e) {
				callbackContext.error();
			}

		} else {
			// False tells the bridge this plugin does not handle the action; every handled branch
			// falls through to return true, even after reporting an error.
			return false;
		}

		return true;
	}
	@Override
	public void initialize(Context context, IWVWebView webview) {
		super.initialize(context, webview);
		// The application context is kept rather than the page's context;
		// SecurityManager.getInstance keeps whichever context it first receives.
		appContext = this.mContext.getApplicationContext();

	}

}
