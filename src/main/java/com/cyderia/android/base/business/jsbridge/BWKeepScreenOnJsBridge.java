/*
 * Exposes a "keepScreenOn" action to web pages. It reads the boolean "on" from the JSON params and
 * hands it to the screen-on callback of the hosting web view, when that view is one of the two
 * extended web view types. register() must run before pages can call it, because the plugin
 * manager looks the class up by that name.
 */
package com.cyderia.android.base.business.jsbridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.cyderia.android.base.core.windvane.BaseWVJsBridgeEventService;
import com.cyderia.android.base.widget.webview.UcWebViewEx;
import com.cyderia.android.base.widget.webview.WvWebViewEx;

import org.json.JSONException;
import org.json.JSONObject;

public class BWKeepScreenOnJsBridge extends BaseWVJsBridgeEventService {

    private static String keepScreenOnAction = "keepScreenOn";

    private static String pluginName = "BWKeepScreenOnJsBridge";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {

        if (keepScreenOnAction.equals(action)) {
            handleKeepScreenOn(callbackContext, params);
            return true;
        }
        return false;
    }

    /**
     * A missing or non-boolean "on" falls back to false via optBoolean, and only malformed JSON
     * reaches the error path. For any other web view type nothing is changed, yet success is still
     * reported.
     */
    private void handleKeepScreenOn(WVCallBackContext callbackContext, String params) {
        try {
            JSONObject jsonObj = new JSONObject(params);
            if (mWebView instanceof UcWebViewEx) {
                ((UcWebViewEx)mWebView).getJsBridgeCallback().setScreenOn(jsonObj.optBoolean("on", false));
            } else if (mWebView instanceof WvWebViewEx) {
                ((WvWebViewEx)mWebView).getJsBridgeCallback().setScreenOn(jsonObj.optBoolean("on", false));
            }
            callbackContext.success();
        } catch (JSONException e) {
            e.printStackTrace();
            callbackContext.error("params is error");
        }
    }

    public static void register() {
        WVPluginManager.registerPlugin(pluginName, BWKeepScreenOnJsBridge.class);
    }
    
}
