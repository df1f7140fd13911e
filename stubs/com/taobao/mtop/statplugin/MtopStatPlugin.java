// Stand-in for the mtop statistics WindVane plugin: a() registers it; the app's pages call none of its actions.
package com.taobao.mtop.statplugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

public class MtopStatPlugin extends WVApiPlugin {
    public static void a() {
        WVPluginManager.registerPlugin("MtopStatPlugin", MtopStatPlugin.class);
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        return false;
    }
}
