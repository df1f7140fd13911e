/*
 * WindVane plugin, registered under the name "MtopWVPlugin", that routes page calls to a network
 * bridge and returns results to the page. Results come back through deliverResult, which
 * MtopBridge calls on the main thread.
 */
package com.taobao.mtop.wvplugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.WindVaneInterface;

public class MtopWVPlugin extends WVApiPlugin {

    /**
     * Each plugin instance owns its own bridge, which refers back to it weakly.
     */
    private MtopBridge bridge = new MtopBridge(this);
    private ANetBridge aNetBridge = new ANetBridge();

    public static void register() {
        WVPluginManager.registerPlugin("MtopWVPlugin", MtopWVPlugin.class);
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        boolean ret = true;
        if ("send".equals(action)) {
            send(callback, params);
        } else if ("sendANet".equals(action)) {
            aNetBridge.sendRequest(callback, params);
        } else {
            ret = false;
        }
        return ret;
    }

    @WindVaneInterface
    public void send(final WVCallBackContext callback, String paramStr) {
        bridge.sendRequest(callback, paramStr);
    }

    /**
     * The success flag picks the success or error callback. Either way the payload is the result's
     * JSON string.
     */
    public void deliverResult(MtopResult result) {
        if (result.isSuccess()) {
            result.getCallback().success(result.toString());
        } else {
            result.getCallback().error(result.toString());
        }
    }

    /**
     * Any exception while reading the web view is swallowed and the empty string is returned. The
     * bridge treats a blank agent as "no User-Agent header".
     */
    public String getUserAgent() {
        String userAgent = "";

        try {
            userAgent = this.mWebView.getUserAgentString();
        } catch (Exception e) {
        }

        return userAgent;
    }

    /**
     * Same fallback as getUserAgent: failures yield "". The bridge passes the value on unchanged.
     */
    public String getUrl() {
        String url = "";
        try {
            url = this.mWebView.getUrl();
        } catch (Exception e) {

        }

        return url;
    }
}
