package com.taobao.android.sso;

/**
 * Thrown when a blocking SSO call is made on the main thread.
 */
public class CalledFromWrongThreadException extends RuntimeException {
    public CalledFromWrongThreadException() {
        // Fixed message; the exception carries no other detail of the call.
        super("SSO calls block; call them off the main thread");
    }
}
