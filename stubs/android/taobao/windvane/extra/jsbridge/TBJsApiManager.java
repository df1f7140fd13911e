// Stand-in for WindVane's TBJsApiManager: the extra Taobao plugins; none of them is served here.
package android.taobao.windvane.extra.jsbridge;

import android.taobao.windvane.util.TaoLog;

public class TBJsApiManager {
    public static void a() {
        TaoLog.b("TBJsApiManager", "no extra plugins");
    }
}
