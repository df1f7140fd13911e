// Stand-in for the Money Shield SDK's LogUtil2: android.util.Log.
package com.ali.money.shield.mssdk.util;

import android.util.Log;

public class LogUtil2 {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
