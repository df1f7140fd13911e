// Stand-in helper of WindVane's web views: the page-side bridge script, per-view plugins and the URL/prompt hooks both engines share.
package android.taobao.windvane.webview;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.urlintercept.WVURLInterceptService;

import java.util.HashMap;
import java.util.Map;

public class WVWebViewCore {
    /** Defines window.WindVane on the page: call() prompts the bridge URL, the native side answers through onSuccess/onFailure. */
    public static final String BRIDGE_SCRIPT = "(function(){if(window.WindVane)return;var n=0,cbs={};"
            + "window.WindVane={call:function(o,m,p,s,f){var t=''+(++n);cbs[t]=[s,f];"
            + "prompt('" + WVJsBridge.SCHEME + "'+o+':'+t+'/'+m+'?'+encodeURIComponent(JSON.stringify(p||{})));},"
            + "onSuccess:function(t,r){var c=cbs[t];delete cbs[t];if(c&&c[0])c[0](JSON.parse(r));},"
            + "onFailure:function(t,r){var c=cbs[t];delete cbs[t];if(c&&c[1])c[1](JSON.parse(r));},"
            + "fireEvent:function(e,d){var v=document.createEvent('HTMLEvents');v.initEvent(e,false,true);"
            + "v.param=JSON.parse(d);document.dispatchEvent(v);}};})();";

    private final IWVWebView webView;
    private final Map<String, Object> jsObjects = new HashMap<String, Object>();
    private boolean live = true;

    public WVWebViewCore(IWVWebView webView) {
        this.webView = webView;
    }

    public void addJsObject(String name, Object plugin) {
        jsObjects.put(name, plugin);
    }

    public Object getJsObject(String name) {
        return jsObjects.get(name);
    }

    /** True where the URL is a bridge call or a URL handler took it. */
    public boolean overrideUrl(Context context, String url) {
        return WVJsBridge.getInstance().callMethod(webView, url)
                || WVURLInterceptService.intercept(context, webView, url);
    }

    public boolean prompt(String message) {
        return WVJsBridge.getInstance().callMethod(webView, message);
    }

    public void fireEvent(String event, String data) {
        WVCallBackContext.fireEvent(webView, event, data);
    }

    public boolean isLive() {
        return live;
    }

    public void onPause() {
        for (Object plugin : jsObjects.values()) {
            if (plugin instanceof WVApiPlugin) {
                ((WVApiPlugin) plugin).onPause();
            }
        }
    }

    public void onResume() {
        for (Object plugin : jsObjects.values()) {
            if (plugin instanceof WVApiPlugin) {
                ((WVApiPlugin) plugin).onResume();
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        for (Object plugin : jsObjects.values()) {
            if (plugin instanceof WVApiPlugin) {
                ((WVApiPlugin) plugin).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onDestroy() {
        live = false;
        for (Object plugin : jsObjects.values()) {
            if (plugin instanceof WVApiPlugin) {
                ((WVApiPlugin) plugin).onDestroy();
            }
        }
        jsObjects.clear();
    }
}
