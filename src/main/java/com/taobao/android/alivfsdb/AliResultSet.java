/*
 * Exposes a cursor over an underlying CipherDB result set, reading columns by zero-based or
 * one-based index as the wrapped set defines, and notifying an optional listener once the
 * underlying set has been closed.
 */
package com.taobao.android.alivfsdb;

import com.taobao.android.cipherdb.CipherResultSet;

//AliVfsDB use an class to wrap the resultset of CipherDB to keep the interface isolation
public class AliResultSet {
    CipherResultSet cipherResultSet = null;

    public AliResultSet(CipherResultSet aCipherResultSet) {
        cipherResultSet = aCipherResultSet;
    }

    private IResultSetCloseListener closeListener;

    public void setCloseListener(IResultSetCloseListener aCloseListener) {
        closeListener = aCloseListener;
    }

    /**
     * The wrapped set is closed first; the listener runs only after that call returns.
     */
    public void close() {
        cipherResultSet.close();
        if (closeListener != null) {
            closeListener.onResultSetClose();
        }
    }

    /**
     * Delegates to step, so rows are read by looping while this returns true.
     */
    public boolean next() {
        return cipherResultSet.step();
    }

    public long getLong(int columnIndex) {
        return cipherResultSet.getColumnLong(columnIndex);
    }

    public String getString(int columnIndex) {
        return cipherResultSet.getColumnString(columnIndex);
    }

    public byte[] getBytes(int columnIndex) {
        return cipherResultSet.getColumnBytes(columnIndex);
    }
}
