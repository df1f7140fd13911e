/*
 * Wraps one CipherDB connection: it opens the database with an upgrade hook, runs a task's query
 * or update, runs a whole transaction body, and times successful runs for statistics. Results and
 * errors from CipherDB are converted to AliDBExecResult, with a missing result reported as code
 * -1. executeWithStats is the entry that chooses between a transaction and a single statement, and
 * isClosed both closes the connection and reports whether that worked.
 */
package com.taobao.android.alivfsdb;

import com.taobao.android.cipherdb.CipherDB;
import com.taobao.android.cipherdb.CipherDBError;
import com.taobao.android.cipherdb.CipherDBException;
import com.taobao.android.cipherdb.CipherDBQueryResult;
import com.taobao.android.cipherdb.CipherDBUpdateResult;
import com.taobao.android.cipherdb.ICipherDBUpgradeCallback;

import java.util.HashMap;
import java.util.Map;

public class DBHandler {
    private DBHandler() {
    }

    /**
     * Assigned only after open succeeds, so any handler returned by open holds a database.
     */
    CipherDB cipherDb;

    //打开DB，当DB不存在时，CipherDB 会创建，同时根据初始化的version 升级到该版本
    //初始化的version 不能低于原始版本的版本
    public static DBHandler open(final IDBHandlerUpgradeCallback callback, String dbPath, int version, String password)
            throws AliDBException {
        final DBHandler handler = new DBHandler();
        CipherDB db = null;
        try {
            // A null password uses the two-argument constructor; any non-null password uses the
            // constructor that takes it.
            if (null == password) {
                db = new CipherDB(dbPath, version);
            } else {
                db = new CipherDB(dbPath, version, password);
            }
        } catch (CipherDBException e) {
            throw new AliDBException(e.getErrorCode(), e.getMessage());
        }
        // The upgrade hook calls callback without checking for null, so callers must pass a
        // callback whenever CipherDB may report an upgrade.
        CipherDBError err = db.open(131078, new ICipherDBUpgradeCallback() {
            @Override
            public void onUpgrade(CipherDB db, int oldVersion, int newVersion) {
                callback.onUpgrade(handler, oldVersion, newVersion);
            }
        });

        // A null error or a code of 0 means success. Any other code is logged as an Init failure
        // and then thrown; for -8 the message first becomes one saying the new version is lower
        // than the old one.
        if (err != null && err.code != 0) {
            if (-8 == err.code) {
                err.message = "The AliVfsDB new version is lower than the old version";
            }
            // when open database failed, we want commitFail for this reason.
            AliDBLogger.logCommitFail("Init", new AliDBError(err.code, err.message), null);
            throw new AliDBException(err.code, err.message);
        }
        handler.cipherDb = db;
        return handler;
    }

    // 关闭底层 CipherDB，句柄为空或关闭成功时返回 true
    public boolean isClosed() {
        // closeConnections calls this as its close step and counts a true result as one closed
        // connection.
        if (cipherDb == null) {
            return true;
        } else {
            if (cipherDb.close() == null) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Swaps in the extension SQL before execution; the result carries only the resolution error,
     * which is null when the task has no extension or when it resolved.
     */
    public AliDBExecResult prepareTask(DbTask task) {
        AliDBError preError = task.resolveSqlExt();
        return new AliDBExecResult(preError);
    }

    /**
     * Chooses between query and update by the task's isQuery flag alone, never by the SQL text.
     */
    public AliDBExecResult executeTask(DbTask task) {
        AliDBExecResult result;

        if (task.isQuery) {
            result = executeQuery(task);
        } else {
            result = executeUpdate(task);
        }

        return result;
    }

    /**
     * Only successful runs are timed. Stats go out under CipherDBStat, with Type set to SQL or to
     * the extension's type and Operation set to Query or Update. Example: start 1000.0 and end
     * 1012.0 give SQLCost 12.0.
     */
    public AliDBExecResult executeWithStats(DbTask task) {
        AliDBLogger.registerCipherStat();
        double endTime;
        AliDBExecResult result;
        double startTime = AliDBLogger.now();
        if (task.inTransaction) {
            result = executeTransaction(task);
        } else {
            result = executeTask(task);
        }

        if (result.error == null) {
            endTime = AliDBLogger.now();
            double cost = endTime - startTime;
            Map measures = new HashMap();
            measures.put("SQLCost", cost);
            Map dimensions = new HashMap();
            if (!task.hasSqlExt()) {
                dimensions.put("Type", "SQL");

            } else {
                dimensions.put("Type", task.sqlType);
            }
            if (!task.isQuery) {
                dimensions.put("Operation", "Update");
            } else {
                dimensions.put("Operation", "Query");
            }
            // A transaction's cost is measured but not committed.
            if (!task.inTransaction) {
                AliDBLogger.commitStat("CipherDBStat", dimensions, measures);
            }
        }
        return result;
    }

    /**
     * Runs the body between begin and end on this connection; statements that the body submits
     * reach this same connection through the controller's transaction path.
     */
    public AliDBExecResult executeTransaction(DbTask task) {
        AliDBExecResult result;
        if (cipherDb != null) {

            try {
                cipherDb.beginTransaction();
            } catch (CipherDBException e) {
                return new AliDBExecResult(new AliDBError(e.getErrorCode(), e.getMessage()));
            }

            try {
                // The body returns true to request rollback; only a false return marks the
                // transaction successful before it ends.
                boolean needRollback = task.transactionBody.onTransaction(task.db);
                if (!needRollback) {
                    cipherDb.setTransactionSuccessful();
                }
            } finally {
                // The finally ends the transaction even when the body throws; that exception then
                // propagates instead of producing a result.
                cipherDb.endTransaction();
            }
            // A null error here means only that the transaction ran; a rollback requested by the
            // body still yields a null error.
            result = new AliDBExecResult(null);
        } else {
            result = new AliDBExecResult(new AliDBError(-3, "Handle is NULL"));
        }
        return result;
    }

    public AliDBExecResult processTaskResult(DbTask task, AliDBExecResult result) {
        return task.processResult(result);
    }

    private AliDBExecResult executeQuery(DbTask task) {
        AliDBExecResult result;
        CipherDBQueryResult queryResult;
        if (task.params == null) {
            queryResult = cipherDb.query(task.sql);
        } else {
            queryResult = cipherDb.queryWithArgs(task.sql, task.params);
        }

        // A null result from CipherDB becomes code -1, a non-zero error code is copied over, and
        // otherwise the query's result set is wrapped.
        if (queryResult == null) {
            result = new AliDBExecResult(new AliDBError(-1, "General error"));
        } else if (queryResult.error != null && queryResult.error.code != 0) {
            result = new AliDBExecResult(new AliDBError(queryResult.error.code, queryResult.error.message));
        } else {
            result = new AliDBExecResult(null, new AliResultSet(queryResult.resultSet));
        }
        return result;
    }

    private AliDBExecResult executeUpdate(DbTask task) {
        AliDBExecResult result;
        CipherDBUpdateResult updateResult;
        if (task.params == null) {
            updateResult = cipherDb.executeUpdate(task.sql);
        } else {
            updateResult = cipherDb.executeUpdateWithArgs(task.sql, task.params);
        }

        // Same mapping as executeQuery, except that success carries no result set.
        if (updateResult == null) {
            result = new AliDBExecResult(new AliDBError(-1, "General error"));
        } else if (updateResult.error != null && updateResult.error.code != 0) {
            result = new AliDBExecResult(new AliDBError(updateResult.error.code, updateResult.error.message));
        } else {
            result = new AliDBExecResult(null);
        }
        return result;
    }

    /**
     * DBConnectionPool passes this hook through to open, and AliDB adapts it so its own callback
     * receives the AliDB rather than the handler.
     */
    public interface IDBHandlerUpgradeCallback {
        void onUpgrade(DBHandler db, int oldVersion, int newVersion);
    }
}
