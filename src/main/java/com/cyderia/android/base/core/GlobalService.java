package com.cyderia.android.base.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.common.ServiceProxyBase;
import com.alibaba.android.resourcelocator.ResourceLocator;

import java.util.List;

/**
 * Holds the application context and foreground state as statics; they are only valid after the
 * constructor has run.
 */
public class GlobalService extends ServiceProxyBase {

    public static Context appContext;
    public static Application application;
    public static boolean isForeground;

    private static IApplicationCallBack appCallBack;
    private static Bundle globalBundle;


    public GlobalService(Application application) {
        // The base receives null and the context is set through field b right after.
        super(null);
        b = application.getApplicationContext();
        GlobalService.appContext = application.getApplicationContext();
        GlobalService.application = application;
        // The app is assumed to start in the foreground.
        GlobalService.isForeground = true;
        globalBundle = new Bundle();

    }

    public static void setAppCallBack(IApplicationCallBack appCallBack) {
        GlobalService.appCallBack = appCallBack;
    }

    /**
     * Builds services by name on request; unknown names yield null. Each thread pool request
     * returns a new pool.
     */
    @Override
    protected Object a(String className) {
        if (className.equals("common_logger")) {
            return Logger.getLogger();
        } else if (className.equals("common_thread_pool")) {
            return new ThreadPool();
        } else if (TextUtils.equals(className, "service_resource_locator")) {
            return ResourceLocator.getInstance(b);
        }
        return null;
    }

    @Override
    public Context getApplicationContext() {
        return b;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Application getApplication() {
        return application;
    }

    public static int getScreenWidth() {
        return getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getAppContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Reports the background transition only when the system no longer lists the process as
     * foreground; appCallBack must be set first.
     */
    public static void notifyEnterBackground(Activity activity) {
        if (!isAppInForeground()) {
            Logger.logDebug("", "onAppEnterBackground" + activity.getLocalClassName());
            isForeground = false;
            appCallBack.onAppEnterBackground(activity);
        }
    }

    /**
     * Fires once per transition because the flag is cleared only by notifyEnterBackground.
     */
    public static void notifyEnterForeground(Activity activity) {
        if (!isForeground) {
            Logger.logDebug("", "onAppEnterForeground" + activity.getLocalClassName());
            isForeground = true;
            appCallBack.onAppEnterForeground(activity);
        }
    }

    /**
     * Scans running processes for one named like the package at foreground importance; an error or
     * a null list counts as background.
     */
    private static boolean isAppInForeground() {
        boolean isApplicationInForegroundFlag = false;
        try {
            ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            String packageName = appContext.getPackageName();
            //get all process
            List<ActivityManager.RunningAppProcessInfo> processInfoList = am.
                    getRunningAppProcesses();
            if (processInfoList != null) {
                for (ActivityManager.RunningAppProcessInfo appProcessInfo : processInfoList) {
                    if (appProcessInfo.processName.equals(packageName)
                            && appProcessInfo.importance
                            == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        isApplicationInForegroundFlag = true;
                    }
                }
            }
        } catch (Exception e) {
            Logger.logDebug("", e.toString());
        }
        return isApplicationInForegroundFlag;
    }

    public static Bundle getGlobalBundle() {
        return globalBundle;
    }
}
