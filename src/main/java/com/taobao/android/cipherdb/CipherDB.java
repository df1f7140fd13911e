/*
 * Wraps a native encrypted database in a Java API that returns failures as CipherDBError values,
 * not exceptions. Every call goes through the CipherDBBridge built in the constructor and passes
 * the native handle kept in dbHandle. A zero handle means closed, and any Java Error thrown from
 * native code resets the handle to zero. Call open first; updates, queries and transactions check
 * the handle before using native code. Each update creates, binds, runs and closes one statement,
 * while a query hands its bound statement to a CipherResultSet.
 */
package com.taobao.android.cipherdb;

import java.io.File;

public class CipherDB {
    private static String      TAG              = "CipherDB";
    /**
     * Zero means not open; the guarded methods below then return -9 or -3 without calling native
     * code.
     */
    protected long             dbHandle         = 0;
    /**
     * Passed beside every handle to the native calls; this class never changes it from its initial
     * false.
     */
    protected boolean          handleFlag       = false;
    protected String           path             = null;
    protected int              version          = -1;
    protected String           key              = null;
    protected CipherDBBridge   bridge           = null;
    public ICipherDBUpgradeCallback upgradeCallback;

    public CipherDB(String path, int version) {
        this.path = path;
        // For "/data/app/db/main.db" the last '/' is at index 12, so "/data/app/db" is created if
        // absent. A path with no '/' (pos -1), or whose only '/' is at index 0, skips folder
        // creation, and the result of mkdirs is not checked.
        int pos=this.path.lastIndexOf('/');
        if(pos>0)
        {
            String folder=this.path.substring(0,pos);
            File f=new File(folder);
            if(!f.exists())
            {
                f.mkdirs();
            }
        }
        this.version = version;
        // The bridge keeps this object so that its onUpgrade can reach upgradeCallback.
        this.bridge = new CipherDBBridge(this);
    }

    public CipherDB(String path, int version,String key) {
        this(path,version);
        this.key = key;
    }

    /**
     * Returns null on success. The callback is stored before openDB, so it is already set while
     * the database opens. Only a thrown CipherDBException or Error counts as failure, and either
     * one resets dbHandle to 0; openDB's int result is not read.
     */
    public CipherDBError open(int opendMode, ICipherDBUpgradeCallback upgradeCallback) {
        CipherDBError error = null;
        this.upgradeCallback = upgradeCallback;
        try {
            this.dbHandle = this.bridge.getDBHandleInstance();
            this.bridge.openDB(dbHandle, handleFlag, path, opendMode, this.key,this.version);
        } catch (CipherDBException cex) {
            this.dbHandle = 0L;
            error = new CipherDBError(cex.getErrorCode(), cex.getMessage());
        } catch (Error err) {
            this.dbHandle = 0L;
            // -100 stands for any Java Error from native code, such as the UnsatisfiedLinkError
            // thrown when CipherDBBridge could not load its library.
            error = new CipherDBError(-100, "Cipher db so load fail");
        }
        return error;
    }

    /**
     * Returns null on success. Success or an Error sets dbHandle to 0, but a CipherDBException
     * leaves it unchanged.
     */
    public CipherDBError close() {
        CipherDBError error = null;
        try {
            bridge.close(this.dbHandle);
            this.dbHandle = 0L;
        } catch (CipherDBException cex) {
            error = new CipherDBError(cex.getErrorCode(), cex.getMessage());
        } catch (Error err) {
            this.dbHandle = 0L;
            error = new CipherDBError(-100, "Cipher db so load fail");
        }
        return error;
    }

    /**
     * Returns the native result, or -9 when not open; setTransactionSuccessful and endTransaction
     * follow the same rule.
     */
    public int beginTransaction() {
        int result = 0;
        if (0L != this.dbHandle){
            result = bridge.beginTransaction(this.dbHandle,handleFlag);
        } else {
            result = -9;
        }
        return result;
    }

    public int setTransactionSuccessful() {
        int result = 0;
        if (0L != this.dbHandle){
            result = bridge.setTransactionSuccessful(this.dbHandle,handleFlag);
        } else {
            result = -9;
        }
        return result;
    }

    public int endTransaction() {
        int result = 0;
        if (0L != this.dbHandle){
            result = bridge.endTransaction(this.dbHandle,handleFlag);
        } else {
            result = -9;
        }
        return result;
    }

    /**
     * Returns 0 after a native Error, which also marks the database closed. This method does not
     * check dbHandle, so its callers do. A CipherDBException is not caught here.
     */
    public long createStatement(String sql) {
        long statementHandle = 0;
        try {
            statementHandle = this.bridge.createStatement(dbHandle,handleFlag,sql);
        } catch (Error err) {
            this.dbHandle = 0L;
        }
        return statementHandle;
    }

    public CipherDBUpdateResult executeUpdate(String sql) {
        return executeUpdateWithArgs(sql, null);
    }

    /**
     * The error is null on success. Otherwise it is -9 when not open, -2 from bindArgs, the native
     * code from a CipherDBException, or -100 for a native Error.
     */
    public CipherDBUpdateResult executeUpdateWithArgs(String sql, Object args[]) {
        CipherDBUpdateResult result = null;
        if (0L == this.dbHandle) {
            CipherDBError error = new CipherDBError(-9,
                    "The db is closed, please open first");
            result = new CipherDBUpdateResult(error);
            return result;
        } else {
            long sm = createStatement(sql);
            // If binding fails, this returns before the finally block below, so the statement
            // created just above is closed on that path first.
            CipherDBError error = bindArgs(sm, args);
            if(error != null) {
                closeStatementQuietly(sm);
                result = new CipherDBUpdateResult(error);
                return result;
            }
            try {
                bridge.execStatement(sm,handleFlag);
                result = new CipherDBUpdateResult(error);
            } catch (CipherDBException cex) {
                error = new CipherDBError(cex.getErrorCode(), cex.getMessage());
                result = new CipherDBUpdateResult(error);
            } catch (Error err) {
                this.dbHandle = 0L;
                // The handle has been dropped, so the result reports the native load failure.
                error = new CipherDBError(-100, "Cipher db so load fail");
                result = new CipherDBUpdateResult(error);
            } finally {
                closeStatementQuietly(sm);
            }
            return result;
        }
    }

    /**
     * Skips handle 0, which createStatement returns after an Error. A native Error here marks the
     * database closed instead of propagating.
     */
    private void closeStatementQuietly(long sm) {
        try {
            if (0L != sm){
                CipherDBBridge.closeStatement(sm,handleFlag);
            }
        } catch (Error err) {
            this.dbHandle = 0L;
        }
    }

    /**
     * Binds args in order to 1-based parameters, so args[0] fills parameter 1, and returns null on
     * success. Null args is accepted only when the statement has no parameters. Otherwise the
     * length must equal the native count: three args for two placeholders gives -2 before anything
     * is bound.
     */
    private CipherDBError bindArgs(long sm, Object args[]) {
        CipherDBError error = null;
        int nP = 0;
        try {
            nP = bridge.getParamCount(sm,handleFlag);
        } catch (Error err) {
            this.dbHandle = 0L;
            error = new CipherDBError(-100, "Cipher db so load fail");
            return error;
        }
        if (null == args) {
            if (nP == 0) {
                return null;
            } else {
                error = new CipherDBError(-2, "Input argument error");
                return error;
            }
        }

        if (args.length != nP) {
            error = new CipherDBError(-2, "Input argument error");
            return error;
        }

        try {
            for (int i = 0; i < args.length; i++) {
                // Float and Double bind as double, Integer, Short and Byte as int, and a null
                // element binds with no value. Any other type, such as Boolean, stops with -2 and
                // leaves the earlier parameters bound.
                if (args[i] instanceof byte[]) {
                    bridge.bind(sm,handleFlag, i + 1, (byte[]) args[i]);
                } else if ((args[i] instanceof Float)
                        || (args[i] instanceof Double)) {
                    double value = ((Number) args[i]).doubleValue();
                    bridge.bind(sm,handleFlag, i + 1, value);
                } else if (args[i] instanceof Long) {
                    // The bridge has no long overload, so Java widens this value to double and the
                    // double bind is used.
                    long value = (Long) args[i];
                    bridge.bind(sm,handleFlag, i + 1, value);
                } else if ((args[i] instanceof Integer)
                        || (args[i] instanceof Short)
                        || (args[i] instanceof Byte))
                {
                    int value = ((Number) args[i]).intValue();
                    bridge.bind(sm,handleFlag, i + 1, value);
                } else if (args[i] instanceof String) {
                    bridge.bind(sm,handleFlag, i + 1, (String) args[i]);
                } else if (args[i] == null) {
                    bridge.bind(sm,handleFlag, i + 1);
                } else {
                    error = new CipherDBError(-2, "Input argument error");
                    return error;
                }
            }
        } catch (CipherDBException cex) {
            error = new CipherDBError(cex.getErrorCode(), cex.getMessage());
        } catch (Error err) {
            this.dbHandle = 0L;
            error = new CipherDBError(-100, "Cipher db so load fail");
        }

        return error;
    }

    public CipherDBQueryResult query(String sql) {
        return queryWithArgs(sql, null);
    }

    /**
     * On success the caller owns the returned result set and must close it to free the statement.
     * When binding fails, that statement is closed here.
     */
    public CipherDBQueryResult queryWithArgs(String sql, Object args[]) {
        CipherDBQueryResult result = null;
        if (0L == this.dbHandle) {
            result = new CipherDBQueryResult(new CipherDBError(
                    -3,
                    "Handle is NULL"), null);
            return result;
        } else {
            long sm = createStatement(sql);
            CipherDBError error = bindArgs(sm, args);
            if (error != null) {
                closeStatementQuietly(sm);
                result = new CipherDBQueryResult(error, null);
                return result;
            } else {
                CipherResultSet rs = null;
                try {
                    rs = new CipherResultSet(sm);
                } catch (CipherDBException cex) {
                    error = new CipherDBError(cex.getErrorCode(), cex.getMessage());
                    result = new CipherDBQueryResult(error, null);
                    return result;
                }
                result = new CipherDBQueryResult(null, rs);
                return result;
            }
        }
    }
}
