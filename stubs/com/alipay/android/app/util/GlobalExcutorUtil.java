// Stand-in for the cashier SDK's GlobalExcutorUtil: one background thread that runs tasks in order.
package com.alipay.android.app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GlobalExcutorUtil {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
