/*
 * Logging sink with debug, error, info and warning levels.
 */
package com.alibaba.android.resourcelocator;

public interface ILogger {
    void logd(String tag, String msg);

    void loge(String tag, String msg);

    void loge(String tag, String msg, Exception e);

    void logi(String tag, String msg);

    void logw(String tag, String msg);
}
