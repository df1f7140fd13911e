// Stand-in for WindVane's WVPackageAppManager: offline package apps; none are downloaded here.
package android.taobao.windvane.packageapp;

import android.content.Context;

public class WVPackageAppManager {
    private static final WVPackageAppManager instance = new WVPackageAppManager();
    private boolean initialized;

    public static WVPackageAppManager getInstance() {
        return instance;
    }

    public void init(Context context, boolean needZCache) {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
