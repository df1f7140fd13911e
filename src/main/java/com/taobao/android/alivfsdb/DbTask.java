/*
 * Describes one unit of work from submission to callback: the SQL and its arguments, whether it
 * reads or writes, an optional transaction body, and an optional SQL extension that replaces the
 * SQL from a key before running and post-processes the result afterwards. Its fields are public;
 * the submitter sets them, then the controller and the connection handler read them.
 */
package com.taobao.android.alivfsdb;

import android.text.TextUtils;

public class DbTask {
    public boolean isQuery;
    public String sql;
    public AliDB db;
    public Object[] params;
    public boolean inTransaction;
    public IAliDBTransaction transactionBody;
    public IExecCallback callback;
    public double startTime;
    public double costTime;
    public String sqlType;//for sqlext
    public Object extParam;
    public String sqlExtKey;
    public IExecExtCallback extCallback;
    public ISQLExtProcessor sqlExtProcessor;
    public boolean attachOrDetach;

    public DbTask(String sql, boolean isQuery) {
        this(sql, isQuery, null);
    }

    public DbTask(String sql, boolean isQuery, Object[] params) {
        this.sql = sql;
        this.isQuery = isQuery;
        this.params = params;
    }

    public void setCallback(IExecCallback callback) {
        this.callback = callback;
    }

    /**
     * A non-empty sqlType marks an extension task; resolveSqlExt and processResult test it the
     * same way.
     */
    public boolean hasSqlExt() {
        return !TextUtils.isEmpty(this.sqlType);
    }

    /**
     * Returns null when there is nothing to resolve or resolution worked. A missing processor or
     * key, or a processor that throws, gives code -10 and leaves sql unchanged.
     */
    public AliDBError resolveSqlExt() {
        if (!TextUtils.isEmpty(this.sqlType)) {
            if (this.sqlExtProcessor == null || this.sqlExtKey == null) {
                return new AliDBError(-10, "sqlext process exception");
            }
            try {
                AliDBSQLExt sqlExt = this.sqlExtProcessor.getSQL(this.sqlExtKey);
                this.sql = sqlExt.sql;
                this.extParam = sqlExt.params;
            } catch (Exception e) {
                return new AliDBError(-10, "sqlext process exception");
            }
        }
        return null;
    }

    /**
     * A null input becomes code -1. For an extension task, a successful result is converted by the
     * processor and a processor failure becomes -10; a task without an extension gets its input
     * back.
     */
    public AliDBExecResult processResult(AliDBExecResult result) {
        AliDBExecResult execResult = null;
        if (result == null) {
            return new AliDBExecExtResult(new AliDBError(-1, "General error"));
        }
        if (!TextUtils.isEmpty(this.sqlType)) {
            if (result.error == null) {
                try {
                    Object resultSet = this.sqlExtProcessor.processResult(result);
                    execResult = new AliDBExecExtResult(null, resultSet, this.extParam);
                } catch (Exception e) {
                    return new AliDBExecExtResult(new AliDBError(-10, "sqlext process exception"));
                }
            }
        } else {
            execResult = result;
        }
        return execResult;
    }
}
