// Stand-in for the cashier SDK's LogFieldEndCode: how a cashier run ended, as its log records it.
package com.alipay.android.app.statistic.value;

public class LogFieldEndCode {
    public static final int SUCCEEDED = 1000;
    public static final int FAILED = 2000;
    public static final int DEFAULT_ERROR = 3000;
    public static final String APP_ERROR = "4000";
    public static final String NET_ERROR = "5000";
}
