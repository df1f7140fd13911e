/*
 * Pairs a numeric failure code, such as -9 or -100 from CipherDB, with its message.
 */
package com.taobao.android.cipherdb;

public class CipherDBError {
    public CipherDBError(int code, String message) {
        super();
        this.code = code;
        this.message = message;
    }
    public int code;
    public String message;
}
