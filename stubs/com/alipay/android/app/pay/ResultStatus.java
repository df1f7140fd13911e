// Stand-in for the cashier SDK's ResultStatus: the result codes a payment ends with.
package com.alipay.android.app.pay;

public enum ResultStatus {
    SUCCEEDED(9000, "success"),
    PAY_WAITTING(8000, "pay waiting"),
    FAILED(4000, "failed"),
    PARAMS_ERROR(4001, "params error"),
    CANCELED(6001, "cancelled"),
    NETWORK_ERROR(6002, "network error"),
    PAY_NETWORK_ERROR(6004, "pay network error");

    private final int status;
    private final String memo;

    ResultStatus(int status, String memo) {
        this.status = status;
        this.memo = memo;
    }

    public int getStatus() {
        return status;
    }

    public static String getMemo(int status) {
        for (ResultStatus value : values()) {
            if (value.status == status) {
                return value.memo;
            }
        }
        return FAILED.memo;
    }
}
