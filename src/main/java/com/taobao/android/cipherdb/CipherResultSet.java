/*
 * Reads rows from a native statement handle that CipherDB passes in after binding. Call step to
 * move to each row, read columns by number, then close. When native code throws an Error, methods
 * return false, 0 or null and zero the handle.
 */
package com.taobao.android.cipherdb;

public class CipherResultSet {
    long handle = 0;
    boolean handleFlag = false;

    public CipherResultSet(long handle) {
        super();
        this.handle = handle;
    }

    /**
     * Sets handle to 0 whatever happens. Returns the native close result, or 0 after an Error.
     */
    public int close() {
        int result = 0;
        try {
            result = CipherDBBridge.closeStatement(handle,handleFlag);
        } catch (Error err) {
            this.handle = 0L;
        }
        this.handle = 0L;
        return result;
    }

    /**
     * Returns false both after the last row and when a CipherDBException is raised, so a loop over
     * step stops in either case.
     */
    public boolean step() {
        boolean hasRow = false;
        try {
            hasRow = CipherDBBridge.execStepStatement(handle,handleFlag);
        } catch (CipherDBException cex) {
        } catch (Error err) {
            this.handle = 0L;
        }
        return hasRow;
    }

    public long getColumnLong(int nCol) {
        long result = 0;
        try {
            result = CipherDBBridge.getColumnLong(handle,handleFlag,nCol);
        } catch (Error err) {
            this.handle = 0L;
        }
        return result;
    }

    public String getColumnString(int nCol) {
        String result = null;
        try {
            result = CipherDBBridge.getColumnString(handle,handleFlag,nCol);
        } catch (Error err) {
            this.handle = 0L;
        }
        return result;
    }

    public byte[] getColumnBytes(int nCol) {
        byte[] result = null;
        try {
            result = CipherDBBridge.getColumnBytes(handle,handleFlag,nCol);
        } catch (Error err) {
            this.handle = 0L;
        }
        return result;
    }
}
