// Stand-in for WindVane's GlobalConfig: holds the app parameters and the environment.
package android.taobao.windvane.config;

import android.content.Context;

/**
 * One shared instance keeps params, and env starts as ONLINE.
 */
public class GlobalConfig {
    private static final GlobalConfig instance = new GlobalConfig();
    public static Context context;
    public static EnvEnum env = EnvEnum.ONLINE;
    private WVAppParams params;

    public static GlobalConfig a() {
        return instance;
    }

    public synchronized void a(WVAppParams params) {
        this.params = params;
    }

    public synchronized WVAppParams getAppParams() {
        return params;
    }
}
