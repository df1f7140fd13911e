/*
 * Unchecked exception the adapter code throws for setup errors, such as a holder or view class
 * that lacks the required constructor.
 */
package com.alibaba.android.easyadapter.util;

public class EasyAdapterException extends RuntimeException {

    private static final long serialVersionUID = 1190385090706033230L;

    public EasyAdapterException(String message) {
        super(message);
    }

    public EasyAdapterException(Throwable throwable) {
        super(throwable);
    }

    public EasyAdapterException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
