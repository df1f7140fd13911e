/*
 * Lets a web page turn pull-to-refresh on or off. The setPullToRefresh method parses its JSON
 * parameters and dispatches event code -1605 to the bridge's event listeners; the event carries
 * the web view and the open flag. It then answers the page with success, or with error when the
 * parameters are not valid JSON.
 */
package com.cyderia.android.web.jsbridge;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import com.cyderia.android.base.core.windvane.BaseWVJsBridgeEventService;
import com.cyderia.android.base.core.windvane.WVJsBridgeEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class BWSetPullToRefreshJsBridge extends BaseWVJsBridgeEventService {

    public BWSetPullToRefreshJsBridge() {

    }

    public BWSetPullToRefreshJsBridge(Context context, IWVWebView wvWebView) {
        super(context, wvWebView);
    }

    @Override
    public boolean execute(String methodName, String params, WVCallBackContext callBackContext) {
        boolean isHandled = true;

        if ("setPullToRefresh".equals(methodName)) {
            handleSetPullToRefresh(params, callBackContext);
        } else {
            isHandled = false;
        }

        return isHandled;
    }

    private void handleSetPullToRefresh(String params, WVCallBackContext callBackContext) {
        try {
            JSONObject data = new JSONObject(params);

            // A missing open key counts as true: {"open":false} disables pull-to-refresh, while {}
            // enables it.
            dispatchEvent(-1605,
                    new WVJsBridgeEvent(mWebView, data.optBoolean("open", true)));

            // Success is sent only after the event has been dispatched.
            callBackContext.success();
        } catch (JSONException e) {
            e.printStackTrace();
            callBackContext.error();
        }
    }

    public static void register(Context context, IWVWebView wvWebView) {
        wvWebView.addJsObject("BWSetPullToRefreshJsBridge", new BWSetPullToRefreshJsBridge(context, wvWebView));
    }
}
