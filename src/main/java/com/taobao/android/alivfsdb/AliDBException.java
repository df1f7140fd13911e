package com.taobao.android.alivfsdb;

/**
 * Thrown when the database can't be opened or closed; the message starts with the AliDBError
 * code.
 */
public class AliDBException extends Exception {
    public AliDBException(int code, String message) {
        // Example: code 3 and "open failed" give the message "3: open failed".
        super(code + ": " + message);
    }
}
