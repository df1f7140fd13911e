/*
 * All state is static, and every method that touches it is synchronized on the class, so setters
 * on other threads cannot interleave with beginFrame's write and reset. A frame's timings gather
 * through the setters and are written by the next beginFrame call; the three logError overloads
 * build a LogFieldError and write its formatted text.
 */
package com.alipay.android.app.statistic;

import com.alipay.android.app.statistic.logfield.LogFieldError;
import com.alipay.android.app.util.LogUtils;

/**
 * 统计管理: keeps the current frame's timings and the trade's saved error code, and writes the
 * finished frame and each error as log lines.
 */
public class StatisticManager {
    private static String templateName;
    private static long parseTime;
    private static long renderTime;
    private static long showTime;
    private static int errorCode;
    private static String bizContext;

    /** A new frame starts: the last one's timings are written out and cleared. */
    public static synchronized void beginFrame() {
        // A frame that never set a template name is not written, so its timings are simply dropped
        // by the reset below.
        if (templateName != null) {
            LogUtils.record(1, "phonecashiermsp#statistic", "StatisticManager.frame", templateName
                    + " parse " + parseTime + " render " + renderTime + " show " + showTime);
        }
        templateName = null;
        parseTime = renderTime = showTime = 0;
    }

    public static synchronized void setTemplateName(String name) {
        templateName = name;
    }

    public static synchronized void setParseTime(long time) {
        parseTime = time;
    }

    public static synchronized void setRenderTime(long time) {
        renderTime = time;
    }

    public static synchronized void setShowTime(long time) {
        showTime = time;
    }

    public static synchronized int getErrorCode() {
        return errorCode;
    }

    public static synchronized void setBizContext(String context) {
        bizContext = context;
    }

    public static void logError(String module, String action, String detail) {
        write(new LogFieldError(module, action, detail));
    }

    /**
     * This Throwable overload passes an empty detail.
     */
    public static void logError(String module, String action, Throwable t) {
        write(new LogFieldError(module, action, t, ""));
    }

    public static void logError(String module, String action, Throwable t, String detail) {
        write(new LogFieldError(module, action, t, detail));
    }

    /**
     * Not synchronized: writing an error reads none of the shared fields.
     */
    private static void write(LogFieldError error) {
        LogUtils.record(4, "phonecashiermsp#statistic", "StatisticManager.logError", error.format());
    }
}
