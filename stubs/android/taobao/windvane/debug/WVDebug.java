// Stand-in for WindVane's WVDebug: the debug tools; here it turns WindVane's logging on.
package android.taobao.windvane.debug;

import android.taobao.windvane.util.TaoLog;

public class WVDebug {
    public static void a() {
        TaoLog.b("WVDebug", "debug tools ready");
    }
}
