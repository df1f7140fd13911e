/*
 * Runs one database task off the caller's thread. It asks the DBHandler to prepare the task and
 * execute it, then posts the result to the callback pool. IWorkListener is told when the session
 * may be released: at once for errors and updates, or later, when the result set closes, for
 * successful queries. Extended-SQL results pass through processTaskResult, and their errors are
 * wrapped as AliDBExecExtResult before logResult records metrics.
 */
package com.taobao.android.alivfsdb;

import com.taobao.android.cipherdb.CipherDBException;

import java.util.HashMap;
import java.util.Map;

/**
 * worker运行在异步线程中
 *
 */
public class DbWorker implements Runnable {
    private DbTask task;
    private DBHandler dbHandler;
    private IWorkListener listener;

    /**
     * Gets the finished task and its handler; run calls it either directly or from the result
     * set's close listener.
     */
    public interface IWorkListener {
        void onWorkDone(DbTask task, DBHandler handler);
    }

    public DbWorker(DbTask task, DBHandler dbHandler, IWorkListener listener) {
        this.task = task;
        this.dbHandler = dbHandler;
        this.listener = listener;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        AliDBExecResult result = null;
        try {
            // 1.获取数据库句柄
            result = dbHandler.prepareTask(task);

            // 2.真正执行SQL
            if (result.error == null) {
                result = dbHandler.executeWithStats(task);
                // Set only on this path, so a task that fails in prepareTask keeps whatever
                // costTime it already had.
                task.costTime = AliDBLogger.now() - task.startTime;

                // 3.query延迟关闭session，在ResultSet关闭时才关闭
                if (result.error == null && task.isQuery) {
                    // A successful query must keep its session open while the caller reads rows,
                    // so the release waits until the result set is closed; the finally block skips
                    // the immediate release in this case.
                    result.resultSet.setCloseListener(new IResultSetCloseListener() {
                        @Override
                        public void onResultSetClose() {
                            if (listener != null) {
                                listener.onWorkDone(task, dbHandler);
                            }
                        }
                    });

                    // 4.如果是扩展SQL，则拷贝resultSet，因为跨线程了
                    if (task.hasSqlExt()) {
                        result = dbHandler.processTaskResult(task, result);
                    }
                }
            }
        } catch (CipherDBException e) {
            // The exception's hash code is used as the error code, so it marks this exception
            // instance rather than a kind of database error.
            result = new AliDBExecResult(new AliDBError(e.hashCode(), e.getMessage()));
        } finally {
            // 5.如果错误或者非query，则立即关闭session并释放
            if (result.error != null || !task.isQuery) {
                if (listener != null) {
                    listener.onWorkDone(task, dbHandler);
                }

                // 6.如果是扩展SQL，需要使用能跨线程的结果，拷贝
                if (task.hasSqlExt() && result.error == null) {
                    result = dbHandler.processTaskResult(task, result);
                }
            }

            // 7.扩展SQL出错时，包装成ext的结果
            if (task.hasSqlExt() && result.error != null) {
                // Wraps error results so that the cast to AliDBExecExtResult in the ext callback
                // holds for them.
                result = new AliDBExecExtResult(result.error);
            }

            // 8.打点
            logResult(task, result);


            // 9.把结果投送给callback线程池
            final AliDBExecResult doneResult = result;
            // Callbacks run on CallbackThreadPool rather than on this worker, so a slow callback
            // does not hold the worker thread.
            CallbackThreadPool.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                    // An ext task without an extCallback falls back to the plain callback; if
                    // neither is set, the result is dropped.
                    if (task.hasSqlExt() && task.extCallback != null) {
                        task.extCallback.onExecDone((AliDBExecExtResult) doneResult);
                    } else if (task.callback != null) {
                        task.callback.onExecDone(doneResult);
                    }
                }
            });
        }
    }

    /**
     * Records a failure under a name built from ext or plain and from query or update. On success
     * it records the costTime measured from startTime as SQLCost.
     */
    private void logResult(DbTask task, AliDBExecResult result) {
        // For example, an ext query with an error is logged as "SQLExtQuery" with its sqlType. A
        // plain update that succeeds commits SQLCost to AliVfsDBStat with Type "SQL" and Operation
        // "Update".
        if (!task.hasSqlExt()) {
            // SQLUpdate,SQLQuery
            if (result.error != null) {
                if (!task.isQuery) {// Update
                    AliDBLogger.logCommitFail("SQLUpdate", result.error, null);
                } else {
                    AliDBLogger.logCommitFail("SQLQuery", result.error, null);
                }
            } else {
                // costTime is set only after execute returns, so this branch is reached only when
                // execution succeeded.
                Map<String, Double> values = new HashMap<>();
                values.put("SQLCost", task.costTime);
                Map<String, String> dimens = new HashMap<>();
                dimens.put("Type", "SQL");
                if (!task.isQuery) {
                    dimens.put("Operation", "Update");
                    AliDBLogger.commitStat("AliVfsDBStat", dimens, values);
                } else {
                    dimens.put("Operation", "Query");
                    AliDBLogger.commitStat("AliVfsDBStat", dimens, values);
                }
            }
        } else {
            // SQLExtUpdate,SQLExtQuery
            if (result.error != null) {
                if (!task.isQuery) {// Update
                    AliDBLogger.logCommitFail("SQLExtUpdate", result.error, task.sqlType);
                } else {
                    AliDBLogger.logCommitFail("SQLExtQuery", result.error, task.sqlType);
                }
            } else {
                Map<String, Double> values = new HashMap<>();
                values.put("SQLCost", task.costTime);
                Map<String, String> dimens = new HashMap<>();
                dimens.put("Type", task.sqlType);
                if (!task.isQuery) {
                    dimens.put("Operation", "Update");
                    AliDBLogger.commitStat("AliVfsDBStat", dimens, values);
                } else {
                    dimens.put("Operation", "Query");
                    AliDBLogger.commitStat("AliVfsDBStat", dimens, values);
                }
            }
        }
    }
}
