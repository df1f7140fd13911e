// Stand-in for the cashier SDK's ExceptionUtils: error texts with their code, errors logged.
package com.alipay.android.app.util;

public class ExceptionUtils {
    public static String createExceptionMsg(String message, int code) {
        return message + "(" + code + ")";
    }

    public static void dispatchException(int bizId, Throwable t) {
        LogUtils.record(4, "phonecashiermsp", "ExceptionUtils.dispatchException", "bizId " + bizId + ": " + t);
        LogUtils.printException(t);
    }

    public static void handleException(int module, Throwable t) {
        LogUtils.record(4, "phonecashiermsp", "ExceptionUtils.handleException", "module " + module + ": " + t);
        LogUtils.printException(t);
    }
}
