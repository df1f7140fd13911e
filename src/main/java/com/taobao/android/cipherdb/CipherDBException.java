package com.taobao.android.cipherdb;

/**
 * Thrown by the native layer with a CipherDB error code; unchecked, as the callers catch it where
 * no method declares it.
 */
public class CipherDBException extends RuntimeException {
    private int errorCode;

    public CipherDBException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    /**
     * The CipherDB code from the native layer; the message carries only the text.
     */
    public int getErrorCode() {
        return errorCode;
    }
}
