// Stand-in for the cashier SDK's NetErrorException: a network error with its code.
package com.alipay.android.app.exception;

public class NetErrorException extends Exception {
    private final int errorCode;

    public NetErrorException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
