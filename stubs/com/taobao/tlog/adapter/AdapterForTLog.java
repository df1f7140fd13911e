// Stand-in for the TLog adapter: hands the level and each log call on to TLog (com.taobao.tao.log).
package com.taobao.tlog.adapter;

import com.taobao.tao.log.ITLogController;
import com.taobao.tao.log.TLog;
import com.taobao.tao.log.TLogInitializer;

public class AdapterForTLog {

    /** TLog's log level's name (V, D, I, W, E or L); L while TLog is not started. */
    public static String b() {
        ITLogController controller = TLogInitializer.getLogController();
        return controller == null ? "L" : controller.getLogLevel(null).getName();
    }

    /** Debug. */
    public static void b(String tag, String msg) {
        TLog.debug(tag, msg);
    }

    /** Info. */
    public static void c(String tag, String msg) {
        TLog.info(tag, msg);
    }

    /** Warning. */
    public static void a(String tag, String msg, Throwable tr) {
        if (tr == null) {
            TLog.warn(tag, msg);
        } else {
            TLog.warnThrowable(tag, msg, tr);
        }
    }

    /** Error. */
    public static void e(String tag, String msg) {
        TLog.error(tag, msg);
    }

    /** Error with a throwable. */
    public static void b(String tag, String msg, Throwable tr) {
        if (tr == null) {
            TLog.error(tag, msg);
        } else {
            TLog.errorThrowable(tag, msg, tr);
        }
    }
}
