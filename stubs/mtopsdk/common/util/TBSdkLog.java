// Stand-in for the mtop SDK's log: writes to logcat under the given tag.
package mtopsdk.common.util;

import android.util.Log;

public class TBSdkLog {

    public enum LogEnable {
        VerboseEnable, DebugEnable, InfoEnable, WarnEnable, ErrorEnable, NoneEnable
    }

    /**
     * Always true here, unlike the mtop SDK, which checks the level that was set.
     */
    public static boolean isLogEnable(LogEnable level) {
        return true;
    }

    public static boolean isPrintLog() {
        return true;
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
