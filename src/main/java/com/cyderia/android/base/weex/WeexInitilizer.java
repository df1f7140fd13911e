/*
 * Marks the Weex environment debuggable exactly when the app's debuggable flag is set, then starts
 * the Weex engine for the application.
 */
package com.cyderia.android.base.weex;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;

public class WeexInitilizer {

    public static void init(Application application) {
        WXEnvironment.setApkDebugable((application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        WXSDKEngine.initialize(application);
    }
}
