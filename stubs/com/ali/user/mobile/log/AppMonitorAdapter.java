// Stand-in for the login SDK's monitor adapter: results go to the log.
package com.ali.user.mobile.log;

import android.util.Log;

public class AppMonitorAdapter {
    public static void commitSuccess(String module, String point) {
        Log.d("AppMonitorAdapter", module + "/" + point + " success");
    }

    public static void commitFail(String module, String point, String code, String msg) {
        Log.d("AppMonitorAdapter", module + "/" + point + " fail " + code + " " + msg);
    }
}
