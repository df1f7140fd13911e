// Stand-in for Weex's WXExceptionUtils: critical render errors go to the log only.
package com.taobao.weex.utils;

import android.util.Log;

import java.util.Map;

public class WXExceptionUtils {
    public static void commitCriticalExceptionRT(String instanceId, String errCode, String function,
                                                 String exception, Map<String, String> extParams) {
        // Only logs, whereas Weex also hands the error to the JS exception adapter.
        Log.w("WXExceptionUtils", "instance " + instanceId + " " + errCode + " " + function + ": " + exception);
    }
}
