// Stand-in for the Money Shield SDK's risk engine: it has no virus signatures, so it records each installed app as scanned and finds no risk.
package com.ali.money.shield.mssdk.engine;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ali.money.shield.mssdk.api.CheckResult;
import com.ali.money.shield.mssdk.api.ISecurityCheckCallBack;
import com.ali.money.shield.mssdk.bean.AppVirusScanInfo;
import com.ali.money.shield.mssdk.storage.AppVirusDBHelper;
import com.ali.money.shield.mssdk.util.LogUtil2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RiskChecker {
    private static RiskChecker instance;
    private final Map<String, Object> config = new HashMap<String, Object>();

    public static synchronized RiskChecker getInstance(Context context) {
        if (instance == null) {
            instance = new RiskChecker();
        }
        return instance;
    }

    public CheckResult checkSync(Context context, long timeout) {
        long now = System.currentTimeMillis();
        PackageManager pm = context.getPackageManager();
        Map<String, AppVirusScanInfo> scanned = new HashMap<String, AppVirusScanInfo>();
        for (PackageInfo pkg : pm.getInstalledPackages(0)) {
            AppVirusScanInfo info = new AppVirusScanInfo();
            ApplicationInfo app = pkg.applicationInfo;
            info.pkgName = pkg.packageName;
            info.verCode = pkg.versionCode;
            info.verName = pkg.versionName;
            info.firstInstallTime = pkg.firstInstallTime;
            info.latestUpdateTime = pkg.lastUpdateTime;
            if (app != null) {
                info.appName = String.valueOf(app.loadLabel(pm));
                info.sourceDir = app.sourceDir;
                info.fileSize = app.sourceDir == null ? 0 : new File(app.sourceDir).length();
            }
            info.checkTime = now;
            scanned.put(info.pkgName, info);
        }
        AppVirusDBHelper.getInstance(context).insertOrUpdateApps(scanned);
        CheckResult result = new CheckResult();
        result.isChecked = true;
        result.isTimeout = System.currentTimeMillis() - now > timeout;
        LogUtil2.d("MS-SDK", "checked " + scanned.size() + " apps, no risk");
        return result;
    }

    public void checkAsync(final Context context, final ISecurityCheckCallBack callBack, final long timeout) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callBack.onCheckResult(checkSync(context, timeout));
            }
        }).start();
    }

    public synchronized void updateConfig(Map<String, Object> newConfig) {
        if (newConfig != null) {
            config.putAll(newConfig);
        }
    }
}
