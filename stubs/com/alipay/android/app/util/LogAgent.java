// Stand-in for the cashier SDK's LogAgent: the cashier's statistics are logged locally, so a flush only notes it.
package com.alipay.android.app.util;

public class LogAgent {
    public static void flush() {
        LogUtils.record(1, "phonecashiermsp", "LogAgent.flush", "flush");
    }
}
