/*
 * Declares the JNI entry points behind CipherDB and CipherResultSet, and loads their native
 * library when the class is first used. Calls that act on a database handle are instance methods,
 * because CipherDB owns a bridge. Calls on a statement handle are static, so CipherResultSet can
 * use them without a bridge. It also forwards version upgrades back to the owning CipherDB's
 * callback.
 */
package com.taobao.android.cipherdb;

public class CipherDBBridge {
    /**
     * The owning database, used only to reach its upgradeCallback.
     */
    private CipherDB cipherDB = null;
    public CipherDBBridge(CipherDB cipherDB) {
        super();
        this.cipherDB = cipherDB;
    }
    /**
     * A failed load is swallowed, so the class still initializes. Any later native call then
     * throws UnsatisfiedLinkError, an Error that CipherDB and CipherResultSet turn into -100 or a
     * zeroed handle.
     */
    static
    {
        try
        {
            System.loadLibrary("cipherdb-0.0.1");
        }
        catch (Throwable e)
        {
        }
    }

    /**
     * Passes the owning CipherDB along with both versions to the callback that open stored. With
     * no callback, nothing happens.
     */
    public void onUpgrade(int oldVersion,int newVersion)
    {
        if(cipherDB.upgradeCallback!=null) {
            cipherDB.upgradeCallback.onUpgrade(this.cipherDB, oldVersion, newVersion);
        }
    }

    /**
     * These take the database handle from getDBHandleInstance. The boolean after each handle is
     * the handleFlag that CipherDB passes in.
     */
    public native void  close(long database);
    public native long  getDBHandleInstance();
    public native int   openDB(long sqlite,boolean sqliteReleased,String path,int openFlag,String key,int version);
    public native int   beginTransaction(long sqlite,boolean sqliteReleased) throws CipherDBException;
    public native int   setTransactionSuccessful(long sqlite,boolean sqliteReleased);
    public native int   endTransaction(long sqlite,boolean sqliteReleased);
    public native int   getParamCount(long stmt,boolean stmtReleased) throws CipherDBException;
    public native int   bind(long stmt,boolean stmtReleased,int idx, double value)  throws CipherDBException;
    public native int   bind(long stmt,boolean stmtReleased,int idx, int value) throws CipherDBException;
    public native int   bind(long stmt,boolean stmtReleased,int idx, String value) throws CipherDBException;
    public native int   bind(long stmt,boolean stmtReleased,int idx, byte[] obj) throws CipherDBException;
    public native int   bind(long stmt,boolean stmtReleased,int idx) throws CipherDBException;
    public native int   reset(long stmt,boolean stmtReleased) throws CipherDBException;
    public native int   clearBindings(long stmt,boolean stmtReleased) throws CipherDBException;
    public native int   execSQL(long sqlite,boolean sqliteReleased,String val) throws CipherDBException;
    public native long  createStatement(long sqlite,boolean sqliteReleased,String val) throws CipherDBException;
    public native int   execStatement(long statement,boolean statementReleased) throws CipherDBException;
    public static native String getErrorMsg(int errorno);

    /**
     * These act only on a statement handle from createStatement. A column can be chosen by number
     * or by name.
     */
    public static native int closeStatement(long statement,boolean statementReleased) throws CipherDBException;
    public static native boolean execStepStatement(long statement,boolean statementReleased) throws CipherDBException;
    public static native int getColumnIndex(long statement,boolean statementReleased,String colName) throws CipherDBException;
    public static native int getColumnType(long statement,boolean statementReleased,int colNubmer)throws CipherDBException;
    public static native int getColumnType(long statement,boolean statementReleased,String colName) throws CipherDBException;
    public static native String getColumnName(long sm,boolean statementReleased,int colNubmer) throws CipherDBException;
    public static native int getColumnCount(long sm,boolean statementReleased) throws CipherDBException;
    public static native int getColumnInt(long sm,boolean statementReleased,int colNubmer) throws CipherDBException;
    public static native int getColumnInt(long sm,boolean statementReleased,String colName) throws CipherDBException;
    public static native String getColumnString(long sm,boolean statementReleased,int colNubmer) throws CipherDBException;
    public static native String getColumnString(long statement,boolean statementReleased,String colName) throws CipherDBException;
    public static native long getColumnLong(long statement,boolean statementReleased,int colNumber) throws CipherDBException;
    public static native long getColumnLong(long statement,boolean statementReleased,String colName) throws CipherDBException;
    public static native double getColumnDouble(long statement,boolean statementReleased,String colName) throws CipherDBException;
    public static native double getColumnDouble(long statement,boolean statementReleased,int colNubmer) throws CipherDBException;
    public static native byte[] getColumnBytes(long statement,boolean statementReleased,String colName) throws CipherDBException;
    public static native byte[] getColumnBytes(long statement,boolean statementReleased,int colNumber) throws CipherDBException;
}
