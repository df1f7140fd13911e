/*
 * Holds a query outcome; CipherDB sets either error or resultSet, leaving the other null.
 */
package com.taobao.android.cipherdb;

public class CipherDBQueryResult {
    public CipherDBError error;
    public CipherResultSet resultSet;
    public CipherDBQueryResult(CipherDBError error, CipherResultSet resultSet) {
        super();
        this.error = error;
        this.resultSet = resultSet;
    }

}
