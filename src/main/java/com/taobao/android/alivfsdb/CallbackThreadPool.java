/*
 * Supplies a lazily created, process-wide single-thread executor with an unbounded queue, so
 * callbacks handed to it run one at a time, in submission order, on a named non-daemon thread.
 */
package com.taobao.android.alivfsdb;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class CallbackThreadPool {
    /**
     * Used as both core and maximum size; with one core thread the lone worker stays alive, and
     * the zero keep-alive never applies.
     */
    private int poolSize = 1;
    private ThreadPoolExecutor executor;
    private static volatile CallbackThreadPool instance = null;

    public CallbackThreadPool() {
        executor = new ThreadPoolExecutor(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new CallBackThreadFactory());
    }

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to threads
     * that skip the lock, and the second null check stops two racing callers from each creating an
     * executor.
     */
    static public CallbackThreadPool getInstance() {
        if (instance == null) {
            synchronized (CallbackThreadPool.class) {
                if (instance == null) {
                    instance = new CallbackThreadPool();

                }
            }
        }
        return instance;
    }

    public ThreadPoolExecutor getExecutor() {
        return this.executor;
    }

    static class CallBackThreadFactory implements ThreadFactory {
        private final ThreadGroup threadPoolGroup;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        CallBackThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            threadPoolGroup = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = "alivfs_db_callback" + "-thread-";
        }

        /**
         * Names threads alivfs_db_callback-thread-1, -2 and so on; a stack size of 0 keeps the
         * default, and clearing the daemon flag undoes the one a thread would inherit from a
         * daemon creator.
         */
        public Thread newThread(final Runnable r) {
            Thread t = new Thread(threadPoolGroup, r, namePrefix + threadNumber.getAndIncrement(), 0L);
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            return t;
        }
    }
}
