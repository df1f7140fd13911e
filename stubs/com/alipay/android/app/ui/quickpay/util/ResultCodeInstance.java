// Stand-in for the cashier SDK's ResultCodeInstance: the current trade's result code and network-error flag.
package com.alipay.android.app.ui.quickpay.util;

public class ResultCodeInstance {
    private static final ResultCodeInstance instance = new ResultCodeInstance();
    private String resultCode;
    private boolean netError;

    public static ResultCodeInstance getInstance() {
        return instance;
    }

    public synchronized String getResultCode() {
        return resultCode;
    }

    public synchronized void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public synchronized void setNetError(boolean netError) {
        this.netError = netError;
    }

    public synchronized void reset() {
        resultCode = null;
        netError = false;
    }
}
