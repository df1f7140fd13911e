package com.taobao.android.alivfsdb;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public class AliDB {
    private DBConnectionPool connectionPool;
    private ConcurrenceController concurrenceController;
    private ConcurrentHashMap<String, ISQLExtProcessor> sqlExtProcessors = new ConcurrentHashMap<>(1);

    private AliDB() {
    }

    /**
     * open AliDB db
     * @param dbPath db path
     * @param dbVersion db version
     * @param dbPassword db password
     * @param callback upgrade callback listener
     * @throws AliDBException exception
     * @return AliDB instance
     */
    public static AliDB open(String dbPath, int dbVersion, String dbPassword, IUpgradeCallback callback) throws AliDBException {
        // The pool opens its connections before the controller is built, because the controller
        // takes the pool as its handler queue.
        AliDB aliDB = new AliDB();
        aliDB.initPool(callback, dbPath, dbVersion, dbPassword);
        aliDB.initController();
        return aliDB;
    }

    private void initPool(final IUpgradeCallback callback, String dbPath, int dbVersion, String dbPassword) throws AliDBException {
        DBHandler.IDBHandlerUpgradeCallback innerCallback = new DBHandler.IDBHandlerUpgradeCallback() {
            @Override
            public void onUpgrade(DBHandler db, int oldVersion, int newVersion) {
                // Hands the caller this AliDB rather than the DBHandler, so upgrade code works
                // through the public API.
                callback.onUpgrade(AliDB.this, oldVersion, newVersion);
            }
        };
        connectionPool = DBConnectionPool.create(innerCallback, dbPath, dbVersion, dbPassword);
    }

    private void initController() {
        concurrenceController = new ConcurrenceController(connectionPool);
    }

    /**
     * close AliDB db
     * @throws AliDBException if database close failed
     * @return int close result
     */
    public int close() throws AliDBException {
        // A non-zero return from the pool means some connections stayed open; that case is
        // reported as error -12.
        if (connectionPool != null && connectionPool.close() != 0) {
            throw new AliDBException(-12, "unable to close due to unfinalized statements or unfinished backups");
        }
        return 0;
    }

    /**
     * execute SQL
     * @param sql sql
     * @param callback exec callback listener
     */
    public void execute(String sql, IExecCallback callback) {
        // Stat registration happens at most once per process, and only after a logger is set.
        AliDBLogger.registerAliStat();
        DbTask task = new DbTask(sql, true);
        task.setCallback(callback);
        // The timestamp is taken at submit, so a measured cost also counts time spent waiting in
        // the queue.
        task.startTime = AliDBLogger.now();
        concurrenceController.submit(task);
    }

    /**
     * execute SQL
     * @param sql sql
     * @param args args
     * @param callback exec callback listener
     */
    public void executeWithArgs(String sql, Object[] args, IExecCallback callback) {
        AliDBLogger.registerAliStat();
        DbTask task = new DbTask(sql, true, args);
        task.setCallback(callback);
        task.startTime = AliDBLogger.now();
        concurrenceController.submit(task);
    }

    /**
     * execute update SQL
     * @param sql sql
     * @param callback exec callback listener
     */
    public void executeUpdate(String sql, IExecCallback callback) {
        AliDBLogger.registerAliStat();
        DbTask task = new DbTask(sql, false);
        task.setCallback(callback);
        task.startTime = AliDBLogger.now();
        concurrenceController.submit(task);
    }

    /**
     * execute update SQL
     * @param sql sql
     * @param args args
     * @param callback exec callback listener
     */
    public void executeUpdateWithArgs(String sql, Object[] args, IExecCallback callback) {
        AliDBLogger.registerAliStat();
        DbTask task = new DbTask(sql, false, args);
        task.setCallback(callback);
        task.startTime = AliDBLogger.now();
        concurrenceController.submit(task);
    }

    /**
     * execute query SQL
     * @param sql sql
     * @return AliDB exec result
     */
    public AliDBExecResult query(String sql) {
        // Blocks the calling thread until a worker delivers the result, so this must not be called
        // from the callback thread itself.
        final CountDownLatch latch = new CountDownLatch(1);
        final AliDBExecResult[] result = {null};
        AliDB.this.execute(sql, new IExecCallback() {
            @Override
            public void onExecDone(AliDBExecResult execResult) {
                result[0] = execResult;
                latch.countDown();
            }
        });
        try {
            // If interrupted, the wait stops early and the method returns null instead of a
            // result.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result[0];
    }

    /**
     * execute query SQL
     * @param sql sql
     * @param args args
     * @return AliDB exec result
     */
    public AliDBExecResult queryWithArgs(String sql, Object[] args) {
        final CountDownLatch latch = new CountDownLatch(1);
        final AliDBExecResult[] result = {null};
        AliDB.this.executeWithArgs(sql, args, new IExecCallback() {
            @Override
            public void onExecDone(AliDBExecResult execResult) {
                result[0] = execResult;
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result[0];
    }

    /**
     * execute update SQL
     * @param sql sql
     * @return AliDB exec result
     */
    public AliDBExecResult update(String sql) {
        final CountDownLatch latch = new CountDownLatch(1);
        final AliDBExecResult[] result = {null};
        AliDB.this.executeUpdate(sql, new IExecCallback() {
            @Override
            public void onExecDone(AliDBExecResult execResult) {
                result[0] = execResult;
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result[0];
    }

    /**
     * execute update SQL
     * @param sql sql
     * @param args args
     * @return AliDB exec result
     */
    public AliDBExecResult updateWithArgs(String sql, Object[] args) {
        final CountDownLatch latch = new CountDownLatch(1);
        final AliDBExecResult[] result = {null};
        AliDB.this.executeUpdateWithArgs(sql, args, new IExecCallback() {
            @Override
            public void onExecDone(AliDBExecResult execResult) {
                result[0] = execResult;
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result[0];
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Finalization closes the pool, and a close failure throws out of finalize.
            close();
        } finally {
            super.finalize();
        }
    }
}
