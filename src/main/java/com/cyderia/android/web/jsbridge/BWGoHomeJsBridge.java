/*
 * Exposes a single page-callable bridge method, goHome, which opens the app's main page through a
 * fixed internal URL and reports success to the page. register attaches a new instance to the
 * given web view under the name BWGoHomeJsBridge.
 */
package com.cyderia.android.web.jsbridge;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.windvane.BaseWVJsBridgeEventService;

public class BWGoHomeJsBridge extends BaseWVJsBridgeEventService {
    protected BWGoHomeJsBridge() {

    }

    public BWGoHomeJsBridge(Context context, IWVWebView wvWebView) {
        super(context, wvWebView);
    }

    @Override
    public boolean execute(String methodName, String params, WVCallBackContext callBackContext) {
        boolean isHandled = true;
        if ("goHome".equals(methodName)) {
            openHomePage();
            callBackContext.success();
        } else {
            // Any other method name returns false, so the web view treats the call as not handled
            // by this bridge.
            isHandled = false;
        }
        return isHandled;
    }

    private void openHomePage() {
        UrlHelper.openUrl(mContext, "alibwapp://page.bw/main?internal=home");
    }

    public static void register(Context context, IWVWebView wvWebView) {
        wvWebView.addJsObject("BWGoHomeJsBridge", new BWGoHomeJsBridge(context, wvWebView));
    }
}
