// Stand-in for WindVane's WindVaneSDK: logging switch, environment and start-up with the app parameters.
package android.taobao.windvane;

import android.content.Context;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.util.TaoLog;

/**
 * Start-up stores the application context and parameters in GlobalConfig, then sets the
 * initialized flag.
 */
public class WindVaneSDK {
    private static boolean initialized;

    public static void a(boolean openLog) {
        TaoLog.setLogSwitcher(openLog);
    }

    public static void a(EnvEnum env) {
        GlobalConfig.env = env;
    }

    public static void a(Context context, String cacheDir, WVAppParams params) {
        GlobalConfig.context = context.getApplicationContext();
        GlobalConfig.a().a(params);
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
