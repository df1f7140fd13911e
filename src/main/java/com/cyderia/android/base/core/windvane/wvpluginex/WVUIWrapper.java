/*
 * Routes WVUI bridge calls to a WVUI plugin when a web view is attached. Without a web view, it
 * answers only the show and hide loading-box actions, by dispatching service events.
 */
package com.cyderia.android.base.core.windvane.wvpluginex;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.api.WVUI;
import android.taobao.windvane.webview.IWVWebView;

public class WVUIWrapper extends BaseWVPluginWrapper {
    /**
     * @see BaseWVPluginWrapper#createPlugin()
     */
    @Override
    protected WVApiPlugin createPlugin() {
        return new WVUI();
    }

    @Override
    public void initialize(Context context, IWVWebView webView) {
        super.initialize(context, webView);
        if (plugin != null) {
            plugin.initialize(context, webView);
        }
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        // Outcomes: with a web view and a plugin, the plugin's result is returned. With no web
        // view, only the two loading-box actions keep true. A web view without a plugin returns
        // false.
        boolean ret = true;

        if (mWebView != null && plugin != null) {
            ret = plugin.execute(action, params, callback);
        } else {
            /**
             * 没有WebView时只处理loading-box相关的调用
             */
            if (mWebView == null) {
                if ("showLoadingBox".equals(action)) {
                    showLoadingBox(params, callback);
                } else if ("hideLoadingBox".equals(action)) {
                    hideLoadingBox(params, callback);
                } else {
                    ret = false;
                }
            }else {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * callback must be non-null, since both loading-box helpers call it without a check. params is
     * passed on with the event without being parsed.
     */
    private void showLoadingBox(String params, WVCallBackContext callback) {
        /**
         * 显示页面的loading-box
         */
        dispatchEvent(-1009, params);
        callback.success();
    }

    private void hideLoadingBox(String params, WVCallBackContext callback) {
        /**
         * 隐藏loading-box
         */
        dispatchEvent(-1010, params);
        callback.error();
    }
    public static final void registerWVUIPlugin() {
        // Registers this wrapper class under the bridge name WVUI.
        WVPluginManager.registerPlugin("WVUI",WVUIWrapper.class);
    }
}
