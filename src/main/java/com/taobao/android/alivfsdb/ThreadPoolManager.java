/*
 * Lazily builds one shared fixed pool of two threads. Double-checked locking on the volatile
 * instance means concurrent first calls create only one manager. Threads come from
 * TaskThreadFactory, which numbers them from 1 in their names and forces them to be non-daemon.
 */
package com.taobao.android.alivfsdb;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolManager {
    private static volatile ThreadPoolManager instance;
    private ExecutorService executor;
    /**
     * Read only in the constructor, so changing it later has no effect on the pool.
     */
    private int poolSize = 2;

    private ThreadPoolManager() {
        executor = Executors.newFixedThreadPool(poolSize, new TaskThreadFactory());
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    static class TaskThreadFactory implements ThreadFactory {
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final String name;

        TaskThreadFactory() {
            SecurityManager securityManager = System.getSecurityManager();
            this.group = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
            this.name = "alivfs_db_task-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 leaves the choice to the platform; threads are named
            // alivfs_db_task-thread-1, -2 and so on.
            Thread t = new Thread(this.group, r, this.name + this.threadNumber.getAndIncrement(), 0L);
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            return t;
        }
    }
}
