// Stand-in for WindVane's TaoLog: logcat logging behind a switch.
package android.taobao.windvane.util;

import android.util.Log;

public class TaoLog {
    private static boolean enabled;

    public static void setLogSwitcher(boolean on) {
        enabled = on;
    }

    public static boolean a() {
        return enabled;
    }

    public static void b(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
