// Stand-in for the cashier SDK's AppErrorException: an error inside the cashier.
package com.alipay.android.app.exception;

public class AppErrorException extends Exception {
    public AppErrorException(String message) {
        super(message);
    }
}
