/*
 * Owns the database's connections: it opens them at creation, keeps the idle ones in a blocking
 * queue, and presents that queue through the Queue interface, so a caller borrows a connection
 * with poll and gives it back with offer. A count of opened connections is kept apart from the
 * queue: size reports only idle connections, while getConnectionCount reports every open one,
 * borrowed or not. Resizing and closing both go through setConnectionCount, which opens or closes
 * connections to reach the requested count.
 */
package com.taobao.android.alivfsdb;

import java.util.Collection;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class DBConnectionPool implements Queue<DBHandler> {
    private String dbPath; //DB 文件路径
    private int version; //DB version
    private String password; //DB 密码
    /**
     * Connections opened minus connections closed; it drops to zero after a complete close, which
     * submissions treat as a closed database.
     */
    private int connectionCount;  //当前DB 连接数
    private LinkedBlockingQueue<DBHandler> idleHandlers; //空闲的DBHandler，新建DBHandler或者执行完成后的DBHandler被保存在该阻塞队列中
    /**
     * Set by dispatch when a transaction task takes a connection, so that statements issued inside
     * the transaction can reach it.
     */
    public DBHandler transactionHandler; //执行事务任务所使用的DBHandler

    private DBConnectionPool() {
        connectionCount = 0;
        idleHandlers = new LinkedBlockingQueue<>();
    }

    public static DBConnectionPool create(DBHandler.IDBHandlerUpgradeCallback callback, String dbPath, int version, String password)
            throws AliDBException {
        DBConnectionPool pool = new DBConnectionPool();
        pool.init(callback, dbPath, version, password);
        return pool;
    }

    private void init(DBHandler.IDBHandlerUpgradeCallback callback, String dbPath, int version, String password) throws AliDBException {
        this.dbPath = dbPath;
        this.password = password;
        this.version = version;

        // An in-memory database gets one connection, because each connection to :memory: opens a
        // separate database of its own; a file database gets two, so two queries can run at once.
        // If any open throws, creation fails with that exception.
        if (this.dbPath.trim().toLowerCase().equals(":memory:")) {
            connectionCount = openConnections(1, callback);
        } else {
            connectionCount = openConnections(2, callback);
        }
    }

    /**
     *设置连接池的连接数
     * 负数：仅返回当前连接数；0：关闭全部连接。内存DB 只允许设置为0
     *
     * @param nCount int
     * @return 当前连接数
     */
    synchronized public int setConnectionCount(int nCount) {
        // For an in-memory database only closing is allowed, so any non-zero request returns the
        // current count unchanged, e.g. a request for 3 returns 1.
        if (dbPath.trim().toLowerCase().equals(":memory:") && nCount != 0) {
            return connectionCount;
        }

        // Negative requests only report the count. Adjustment errors are printed and swallowed,
        // and an adjustment that threw leaves the count unchanged.
        if (nCount >= 0) {
            if (connectionCount != nCount) {
                try {
                    adjustConnections(nCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return connectionCount;
    }

    synchronized public int close() {
        // Returns the connections still counted as open; borrowed connections are not in the idle
        // queue, so they are not closed and keep the result above zero, which AliDB.close reports
        // as failure.
        return setConnectionCount(0);
    }

    /**
     * Returns how many connections were opened and queued. Only the first connection opened in a
     * call receives the upgrade callback; later ones, and every connection added by resizing, get
     * null.
     */
    private int openConnections(int count, DBHandler.IDBHandlerUpgradeCallback callback) throws AliDBException {
        int ret = 0;
        if (count > 0) {
            if (idleHandlers == null) {
                return ret;
            }
            for (int i = 0; i < count; ++i) {
                DBHandler handler = null;
                if (i == 0) {
                    handler = DBHandler.open(callback, dbPath, version, password);
                } else {
                    handler = DBHandler.open(null, dbPath, version, password);
                }

                if (handler != null) {
                    boolean res = idleHandlers.offer(handler);
                    if (res) {
                        ret++;
                    }
                }

            }
        }
        return ret;
    }

    /**
     * Closes up to count idle connections and returns how many reported closed, stopping early
     * when no idle one is left. A connection whose close fails is still dropped from the queue but
     * not counted, e.g. closing 2 where the second fails returns 1.
     */
    private int closeConnections(int count) {
        int ret = 0;
        if (count > 0) {
            if (idleHandlers == null) {
                return ret;
            }
            for (int i = 0; i < count; ++i) {
                DBHandler handler = idleHandlers.poll();
                if (handler == null) {
                    break;
                }
                if (handler.isClosed()) {
                    ret++;
                }
            }
        }
        return ret;
    }

    /**
     * Example: with 2 open and nCount 0, diff is -2, so up to two idle connections are closed;
     * with 1 open and nCount 3, diff is 2, so two more are opened without an upgrade callback.
     */
    private void adjustConnections(int nCount) throws Exception {
        if (idleHandlers == null) {
            return;
        }
        int diff = nCount - connectionCount;
        if (diff > 0) {
            int openCount = openConnections(diff, null);
            connectionCount += openCount;
        } else if (diff < 0) {
            int closed = closeConnections(-diff);
            connectionCount -= closed;
        }
    }

    /**
     *执行任务
     *
     * @param task DbTask
     */
    public void executeWithFailover(DbTask task) {
        // Runs the task on each idle connection in turn, borrowing and returning each one so the
        // idle count stays constant while the loop runs, and stops at the first error result.
        for (int i = 0; i < size(); i++) {
            DBHandler theHandler = this.pollHandler();
            AliDBExecResult result = theHandler.executeWithStats(task);
            this.offerHandler(theHandler);
            if (result.error != null) {
                break;
            }
        }
    }

    /**
     * Counts every open connection, borrowed or idle, unlike size.
     */
    public int getConnectionCount() {
        return connectionCount;
    }

    /**
     * The Queue methods forward to the idle queue, so size, peek and poll see only connections
     * that are not lent out.
     */
    @Override
    public int size() {
        return idleHandlers.size();
    }

    @Override
    public boolean isEmpty() {
        return idleHandlers.isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        return idleHandlers.contains(o);
    }

    @Override
    public Iterator<DBHandler> iterator() {
        return idleHandlers.iterator();
    }

    @Override
    public Object[] toArray() {
        return idleHandlers.toArray();
    }

    @Override
    public Object[] toArray(Object[] a) {
        return idleHandlers.toArray(a);
    }

    @Override
    public boolean remove(Object o) {
        return idleHandlers.remove(o);
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        return idleHandlers.containsAll(c);
    }

    @Override
    public boolean addAll(Collection<? extends DBHandler> c) {
        return idleHandlers.addAll(c);
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        return idleHandlers.removeAll(c);
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        return idleHandlers.retainAll(c);
    }

    @Override
    public void clear() {
        idleHandlers.clear();
    }

    @Override
    public boolean add(DBHandler handler) {
        return addHandler(handler);
    }

    @Override
    public boolean offer(DBHandler handler) {
        return offerHandler(handler);
    }

    @Override
    public DBHandler remove() {
        return removeHandler();
    }

    @Override
    public DBHandler poll() {
        return pollHandler();
    }

    @Override
    public DBHandler element() {
        return elementHandler();
    }

    @Override
    public DBHandler peek() {
        return peekHandler();
    }

    public boolean addHandler(DBHandler handler) {
        return idleHandlers.add(handler);
    }

    public boolean offerHandler(DBHandler handler) {
        return idleHandlers.offer(handler);
    }

    public DBHandler removeHandler() {
        return idleHandlers.remove();
    }

    public DBHandler pollHandler() {
        return idleHandlers.poll();
    }

    public DBHandler elementHandler() {
        return idleHandlers.element();
    }

    public DBHandler peekHandler() {
        return idleHandlers.peek();
    }
}
