// Stand-in for Weex's WXSDKEngine: there is no JS framework to reload.
package com.taobao.weex;

import android.app.Application;
import android.util.Log;

import com.taobao.weex.adapter.IWXJSExceptionAdapter;

public class WXSDKEngine {
    private static boolean initialized;
    private static IWXJSExceptionAdapter jsExceptionAdapter;

    /** There is no JS framework to load; the engine only counts as set up. */
    public static void initialize(Application application) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Only logs, whereas Weex reloads its JS framework here.
     */
    public static void reload() {
        Log.w("WXSDKEngine", "no Weex engine to reload");
    }

    /** Takes the adapter that JS exceptions go to; with no JS framework none is thrown. */
    public static void setJSExcetptionAdapter(IWXJSExceptionAdapter adapter) {
        jsExceptionAdapter = adapter;
    }
}
