package com.taobao.android.alivfsdb;

/**
 * Thrown when the database can't be opened or closed; code is an AliDBError code.
 */
public class AliDBException extends Exception {
    private int code;

    public AliDBException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
