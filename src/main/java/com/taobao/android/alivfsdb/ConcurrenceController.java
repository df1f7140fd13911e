/*
 * Queues submitted tasks and hands each one to a pooled thread together with an idle connection;
 * submit, dispatchPending and onWorkDone share the pending queue, the running list and the
 * connection pool under this object's lock. A task submitted from inside a transaction body
 * bypasses the queue and runs at once on the connection the transaction holds. Finished work
 * returns its connection and triggers another dispatch pass, which is what drains tasks an earlier
 * pass had to leave waiting.
 */
package com.taobao.android.alivfsdb;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/*
 并发控制器，决定异步任务进入准备线程池开始执行SQL的时机
 控制主要规则如下：
 1. 如果任务A与任务B都是query，那么不进行并发控制，任意读任务都可以同时准备执行。
 2. 如果任务A或者任务B的任一任务为Update（包括delete、update、insert、create），机制为：当Update
    任务进入控制器，如果上一个任务未执行完毕，则不进行执行，进入等待；当进入Update的时候，控制器也会阻止
    后来的任何执行，直至update任务执行完毕。
 */
public class ConcurrenceController implements DbWorker.IWorkListener {
    /**
     * Tasks waiting for a free connection or for the read/write rule; dispatch only ever looks at
     * the head, so a blocked head also holds back everything behind it.
     */
    private LinkedBlockingQueue<DbTask> pendingTasks = new LinkedBlockingQueue<>();
    /**
     * Tasks handed to a worker and not yet reported done; only its first element is compared
     * against a new task.
     */
    private LinkedList<DbTask> runningTasks;
    /**
     * The DBConnectionPool itself, seen through its Queue view: peek and poll take idle
     * connections and offer returns them. Several branches cast it back to reach the connection
     * count and the transaction connection.
     */
    private Queue<DBHandler> handlerPool;

    public ConcurrenceController(Queue<DBHandler> pool) {
        handlerPool = pool;
        runningTasks = new LinkedList<>();
    }

    /**
     * Error callbacks here run on new threads, and transaction callbacks on the callback executor,
     * so a callback never runs on the submitting thread itself.
     */
    public synchronized void submit(final DbTask task) {
        boolean fromTransaction = false;
        if(task != null){

            // A connection count of zero means the pool has been closed, so the task fails with
            // code -9 without being queued; an extension task reports through its extension
            // callback when one is set, otherwise through the plain callback.
            if(handlerPool != null && ((DBConnectionPool)handlerPool).getConnectionCount() == 0){
                new Thread("callback thread"){
                    @Override
                    public void run() {
                        if(task.hasSqlExt() && task.extCallback != null){
                            task.extCallback.onExecDone(new AliDBExecExtResult(new AliDBError(-9,"The db is closed, please open first")));
                        }else if(task.callback != null){
                            task.callback.onExecDone(new AliDBExecResult(new AliDBError(-9,"The db is closed, please open first")));
                        }
                    }
                }.start();
                return;
            }
            // Attach and detach statements are flagged so that dispatch also runs them on the idle
            // connections, because an attached database is visible only on the connection that
            // attached it.
            if(task.sql != null && (task.sql.trim().toUpperCase().startsWith("ATTACH") || task.sql.trim().toUpperCase().startsWith("DETACH"))){
                task.attachOrDetach = true;
            }
            // Detects a call made from inside DBHandler.execTransaction by scanning the current
            // thread's stack for that method; this is how a statement issued within a transaction
            // body is told apart from an ordinary submission.
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            for (StackTraceElement e : elements){
                if (e.getMethodName().equals("execTransaction") && e.getClassName().equals("com.taobao.android.alivfsdb.DBHandler")){
                    fromTransaction = true;
                    break;
                }
            }
            if (!fromTransaction) {
                pendingTasks.offer(task);
            }else{
                // A transaction started inside a transaction body is refused with code -11.
                if(task.inTransaction){
                    new Thread("callback thread"){
                        @Override
                        public void run() {
                            if(task.callback != null){
                                task.callback.onExecDone(new AliDBExecResult(new AliDBError(-11,"The nested transaction is not supported")));
                            }
                        }
                    }.start();
                    return;
                }
                // Extension tasks are likewise refused inside a transaction, reporting -11 through
                // the extension callback when one is set.
                if(task.hasSqlExt()){
                    new Thread("callback thread"){
                        @Override
                        public void run() {
                            if(task.extCallback != null){
                                task.extCallback.onExecDone(new AliDBExecExtResult(new AliDBError(-11,"The nested transaction is not supported")));
                            }else if(task.callback != null){
                                task.callback.onExecDone(new AliDBExecResult(new AliDBError(-11,"The nested transaction is not supported")));
                            }
                        }
                    }.start();
                    return;
                }
                // This is the connection dispatch recorded for the running transaction. It is not
                // in the idle pool while the transaction runs, so the task must use it directly
                // rather than go through the queue.
                final DBHandler handler = ((DBConnectionPool)handlerPool).transactionHandler;
                if(handler != null){
                        // Executes synchronously on the caller's thread, which is the thread
                        // running the transaction body; only the callback is posted to the shared
                        // callback thread.
                        final AliDBExecResult result = handler.executeTask(task);
                        CallbackThreadPool.getInstance().getExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                if(task.callback != null){
                                    task.callback.onExecDone(result);
                                }
                            }
                        });
                }
            }
        }
        // Transaction-path tasks skip dispatch because they never entered the queue and never took
        // a connection from the pool.
        if (!fromTransaction){
           dispatchPending();
        }
    }

    /**
     * Starts as many head-of-queue tasks as the rules allow. Example: running = [query], pending =
     * [query, update], two idle connections: the query starts, then the update stops the loop
     * because the running head is a query but the update is not, so it waits for onWorkDone.
     */
    private synchronized void dispatchPending() {
        while (pendingTasks.peek() != null) {
            DbTask task = pendingTasks.peek();
            // Only peeked here; the connection is taken after the rule check, so a blocked task
            // leaves it idle.
            DBHandler handler = handlerPool.peek();
            // 如果连接池中没有空闲连接，直接返回
            if (handler == null) {
                return;
            }
            // 如果runningTasks里面没有任务了，那么可以直接从中添加.
            // 如果有的话，根据规则控制
            if (!runningTasks.isEmpty()
                    && (!runningTasks.getFirst().isQuery || !task.isQuery)) {
                return;
            }

            // 从队列中拿出来该任务，开始执行
            pendingTasks.poll();
            // 从连接池中拿出来handler，捆绑下发
            handler = handlerPool.poll();

            // Recording the transaction's connection lets statements submitted from the
            // transaction body find it in submit.
            if(task.inTransaction){
                ((DBConnectionPool)handlerPool).transactionHandler = handler;
            }

            DbWorker worker = new DbWorker(task, handler, this);
            // For attach or detach, the statement also runs right away, under this lock, on every
            // connection still idle, stopping at the first error, so that the pooled connections
            // see the same attached databases.
            if(task.attachOrDetach){
                ((DBConnectionPool)handlerPool).executeWithFailover(task);
            }

            // 将该任务放入runningTasks 队列
            runningTasks.add(task);

            // This controller was given to the worker as its listener, which is how onWorkDone
            // learns that the task has finished.
            ThreadPoolManager.getInstance().getExecutor().execute(worker);

        }
    }

    /**
     * Frees the finished task's slot and its connection before dispatching, since dispatch needs
     * both an idle connection and a rule check against the updated running list.
     */
    @Override
    public synchronized void onWorkDone(DbTask task, DBHandler dbHandler) {
        // 把这个任务从runningTasks 移除掉
        runningTasks.remove(task);
        // 把释放的handler还给handlerPool
        handlerPool.offer(dbHandler);
        dispatchPending();
    }
}
