// Stand-in for Weex's WXSDKEngine: there is no JS framework to reload.
package com.taobao.weex;

import android.app.Application;
import android.util.Log;

public class WXSDKEngine {
    private static boolean initialized;

    /** There is no JS framework to load; the engine only counts as set up. */
    public static void initialize(Application application) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void reload() {
        Log.w("WXSDKEngine", "no Weex engine to reload");
    }
}
