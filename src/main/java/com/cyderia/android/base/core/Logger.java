/*
 * Routes logging through one shared ILogger whose methods write to Android Log only when the
 * environment is not release, so release builds print nothing from here. getLogger hands out that
 * same instance, and GlobalService returns it for the "common_logger" service.
 */
package com.cyderia.android.base.core;

import android.util.Log;

import com.alibaba.android.resourcelocator.ILogger;
import com.cyderia.android.base.core.envconfig.EnvConfig;

public class Logger {

    /**
     * logw and the three-argument loge are reached only through getLogger, because no static
     * wrapper here calls them.
     */
    private static ILogger logger = new LoggerImp();

    public static ILogger getLogger() {
        return logger;
    }

    public static void logDebug(String TAG, String msg) {
        logger.logd(TAG, msg);
    }

    public static void logInfo(String TAG, String msg) {
        logger.logi(TAG, msg);
    }

    public static void logError(String TAG, String msg) {
        logger.loge(TAG, msg);
    }

    private static class LoggerImp implements ILogger {
        @Override
        public void logd(String TAG, String msg) {
            if (!EnvConfig.isRelease()) {
                Log.d(TAG, msg);
            }
        }

        @Override
        public void logi(String TAG, String msg) {
            if (!EnvConfig.isRelease()) {
                Log.i(TAG, msg);
            }
        }

        @Override
        public void logw(String TAG, String msg) {
            if (!EnvConfig.isRelease()) {
                Log.w(TAG, msg);
            }
        }

        @Override
        public void loge(String TAG, String msg) {
            if (!EnvConfig.isRelease()) {
                Log.e(TAG, msg);
            }
        }

        @Override
        public void loge(String TAG, String msg, Exception exception) {
            if (!EnvConfig.isRelease()) {
                Log.e(TAG, msg, exception);
            }
        }
    }
}
