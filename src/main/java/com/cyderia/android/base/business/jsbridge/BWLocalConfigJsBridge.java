/*
 * Lets page script store and read string values in the app's local cache through two actions:
 * "cache" takes key and value, and "read" takes key. Both parse the JSON params, call the cache
 * singleton for the bridge's context, and answer through the callback with success, an error
 * carrying a "result" message, or "parse params error" when the JSON is malformed or a field is
 * missing. Unlike the plugin-manager bridges, register() attaches one instance directly to a given
 * web view under the name "BWLocalConfigJsBridge".
 */
package com.cyderia.android.base.business.jsbridge;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.webview.IWVWebView;

import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.base.core.windvane.BaseWVJsBridgeEventService;

import org.json.JSONException;
import org.json.JSONObject;

public class BWLocalConfigJsBridge extends BaseWVJsBridgeEventService {
    //<JSBridge name="BWLocalConfigJsBridge">
    //    <Method name="cache" params="key,value" />
    //    <Method name="read" params="key" />
    //</JSBridge>
    private final String readAction = "read";
    private final String cacheAction = "cache";

    public BWLocalConfigJsBridge() {
    }

    /**
     * Used by register() so the instance is bound to a specific context and web view from the
     * start.
     */
    public BWLocalConfigJsBridge(Context context, IWVWebView webView) {
        super(context, webView);
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext
								   callbackContext) {
        if (readAction.equals(action)) {
            readFromCache(params, callbackContext);
            return true;
        } else if (cacheAction.equals(action)) {
            saveToCache(params, callbackContext);
            return true;
        }
        return false;
    }

    private void saveToCache(String params, WVCallBackContext callbackContext) {
        String key = null;
        String value = null;
        try {
            JSONObject jsonObj = new JSONObject(params);
            // getString throws when "key" or "value" is absent, so a request such as {"key":"k"}
            // ends in the parse error without caching anything.
            key = jsonObj.getString("key");
            value = jsonObj.getString("value");
            WVResult result = new WVResult();
            if (BwCacheUtil.getInstance(mContext).setObjectForKey(key, value, false)) {
				callbackContext.success();
            } else {
                result.addData("result", "cache failed");
                callbackContext.error(result);
            }
        } catch (JSONException e) {
            callbackContext.error("parse params error");
            return;
        }
    }

    private void readFromCache(String params, WVCallBackContext callbackContext) {
        String key = null;
        try {
            JSONObject jsonObj = new JSONObject(params);
            key = jsonObj.getString("key");
            WVResult result = new WVResult();
            // The presence check comes first, so an unknown key yields the "key not cached" error
            // instead of a null value. A stored value is returned under "value".
            if (!BwCacheUtil.getInstance(mContext).containObjectForKey(key)) {
                result.addData("result", "key not cached");
                callbackContext.error(result);
            } else {
                Object obj = BwCacheUtil.getInstance(mContext).objectForKey(key);
                String value = (String) obj;
                result.addData("value", value);
                callbackContext.success(result);
            }
        } catch (JSONException e) {
            callbackContext.error("parse params error");
            return;
        }
    }

    public static void register(Context context, IWVWebView webView) {
        webView.addJsObject("BWLocalConfigJsBridge", new BWLocalConfigJsBridge(context, webView));
    }
}
