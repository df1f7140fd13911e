// Stand-in for Weex's WXEnvironment: the debug switches.
package com.taobao.weex;

public class WXEnvironment {
    public static boolean sDynamicMode;
    public static String sDynamicUrl;
    public static String sRemoteDebugProxyUrl;
    private static boolean apkDebugable;

    public static boolean isApkDebugable() {
        return apkDebugable;
    }

    public static void setApkDebugable(boolean debugable) {
        apkDebugable = debugable;
    }
}
