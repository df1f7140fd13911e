// Stand-in for the real-person verification SDK's entry: keeps the app context and environment it was set up with.
package com.alibaba.security.rp;

import android.content.Context;
import android.util.Log;

public class RPSDK {
    public enum RPSDKEnv {
        RPSDKEnv_ONLINE, RPSDKEnv_PRE, RPSDKEnv_DAILY
    }

    private static volatile Context context;
    private static volatile RPSDKEnv env;

    /** Sets the SDK up. */
    public static void a(RPSDKEnv sdkEnv, Context appContext) {
        env = sdkEnv;
        context = appContext.getApplicationContext();
        Log.i("RPSDK", "init " + sdkEnv);
    }

    public static Context getContext() {
        return context;
    }
}
