// Stand-in for the cashier SDK's Trade: one payment's state as the cashier window reads it.
package com.alipay.android.app.base.trade;

public class Trade {
    private String exitMessage;
    private boolean silentMode;
    private boolean fingerPay;
    private String renderParams;

    public String getExitMessage() {
        return exitMessage;
    }

    public boolean isSilentMode() {
        return silentMode;
    }

    public void setFingerPay(boolean fingerPay) {
        this.fingerPay = fingerPay;
    }

    public String getRenderParams() {
        return renderParams;
    }
}
