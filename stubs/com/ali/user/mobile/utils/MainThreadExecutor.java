// Stand-in for the login SDK's main-thread runner.
package com.ali.user.mobile.utils;

import android.os.Handler;
import android.os.Looper;

public class MainThreadExecutor {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
