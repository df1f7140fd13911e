// Stand-in for WindVane's WVMonitor: page performance monitoring; local and logged only.
package android.taobao.windvane.monitor;

import android.taobao.windvane.util.TaoLog;

public class WVMonitor {
    public static void a() {
        TaoLog.b("WVMonitor", "monitor started");
    }
}
