/*
 * Runs adapter tasks in the background on one lazily created, process-wide scheduled pool of three
 * low-priority threads. Callers get the singleton through getInstance and hand runnables to
 * execute. The pool is built on the first execute call, not at class load.
 */
package com.alibaba.motu.crashreportadapter.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadsPool {

    public static ScheduledExecutorService executor;
    public static ThreadsPool instance = null;
    public static int threadPriority = Thread.MIN_PRIORITY;// MAX_PRIORITY=10;MIN_PRIORITY=1;NORM_PRIORITY=5;
    public final static AtomicInteger threadCounter = new AtomicInteger();

    public synchronized static ThreadsPool getInstance() {
        if (instance == null) {
            instance = new ThreadsPool();
        }
        return instance;
    }

    public synchronized void execute(Runnable runnable) {
        try {
            if (executor == null) {
                // The thread factory reads threadPriority only here, so changing that field after
                // the first execute call has no effect on the pool's threads.
                executor = Executors.newScheduledThreadPool(3, new TbThreadFactory(threadPriority));
            }

            // Errors thrown by the runnable itself are held in the returned Future, which is
            // dropped, so they never reach this catch; only failures to create the pool or submit
            // the task are printed.
            executor.submit(runnable);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    static class TbThreadFactory implements ThreadFactory {
        private int priority;

        public TbThreadFactory(int pThreadPriority) {
            priority = pThreadPriority;
        }

        public Thread newThread(Runnable runnable) {
            // The counter is static and starts at 0, so thread names run CrashReporterAdapter:0,
            // :1, :2 across every factory instance.
            int tmp = ThreadsPool.threadCounter.getAndIncrement();
            Thread task = new Thread(runnable, "CrashReporterAdapter:" + tmp);
            task.setPriority(priority);
            return task;
        }
    }
}
