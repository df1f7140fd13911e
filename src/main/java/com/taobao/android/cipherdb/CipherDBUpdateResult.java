/*
 * Holds an update's outcome; a null error means success.
 */
package com.taobao.android.cipherdb;

public class CipherDBUpdateResult {
    public CipherDBError error;

    public CipherDBUpdateResult(CipherDBError error) {
        super();
        this.error = error;
    }
}
