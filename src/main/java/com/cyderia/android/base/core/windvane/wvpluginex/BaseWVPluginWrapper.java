/*
 * Adapts a WindVane API plugin into a BaseWVJsBridgeEventService: each subclass supplies the
 * plugin through createPlugin, and the wrapper passes initialization and lifecycle callbacks on to
 * it. Both initialize overloads run the service's own setup before the plugin's. Pause, resume,
 * destroy, activity results and scroll changes reach the plugin before the service. execute
 * returns false here, so each subclass decides which bridge actions reach the plugin.
 */
package com.cyderia.android.base.core.windvane.wvpluginex;

import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import com.cyderia.android.base.core.windvane.BaseWVJsBridgeEventService;

public abstract class BaseWVPluginWrapper extends BaseWVJsBridgeEventService {
    /**
     * Assigned while the base constructor runs, before any subclass field initializers, so
     * createPlugin must not rely on subclass state. A null return makes every forwarding call
     * below a no-op.
     */
    protected WVApiPlugin plugin = createPlugin();

    @Override
    public void initialize(Context context, IWVWebView webView, Object param) {
        super.initialize(context, webView, param);
        if (plugin != null) {
            plugin.initialize(context, webView, param);
        }
    };

    @Override
    public void initialize(Context context, IWVWebView webView) {
        super.initialize(context, webView);
        if (plugin != null) {
            plugin.initialize(context, webView);
        }
    }

    protected abstract WVApiPlugin createPlugin();
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        return false;
    }

    @Override
    public void onDestroy() {
        if (plugin != null) {
            plugin.onDestroy();
        }
        super.onDestroy();
    };
    @Override
    public void onPause() {
        if (plugin != null) {
            plugin.onPause();
        }
        super.onPause();
    };
    @Override
    public void onResume() {
        if (plugin != null) {
            plugin.onResume();
        }
        super.onResume();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (plugin != null) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    };
    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        if (plugin != null) {
            plugin.onScrollChanged(x, y, oldX, oldY);
        }
        super.onScrollChanged(x, y, oldX, oldY);
    };
}
