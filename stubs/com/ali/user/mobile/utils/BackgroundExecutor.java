// Stand-in for the login SDK's background runner.
package com.ali.user.mobile.utils;

import android.os.AsyncTask;

public class BackgroundExecutor {
    public static void execute(Runnable runnable) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
    }
}
