// Stand-in for Weex's WXSDKEngine: there is no JS framework to reload.
package com.taobao.weex;

import android.util.Log;

public class WXSDKEngine {
    public static void reload() {
        Log.w("WXSDKEngine", "no Weex engine to reload");
    }
}
