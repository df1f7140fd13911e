/*
 * Lazily creates two shared scheduled pools, one with two core threads and one with a single
 * thread, and wraps submissions so a failing submit is only logged. The single-thread pool runs
 * its tasks one at a time in submission order; OrangeConfig uses it for service binding.
 */
package com.taobao.orange;

import anet.channel.util.ThreadPoolExecutorFactory;

import com.taobao.orange.util.OLog;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class OThreadPoolExecutorFactory {
    private static final AtomicInteger threadCounter = new AtomicInteger();

    private static volatile ScheduledThreadPoolExecutor executor;

    private static volatile ScheduledThreadPoolExecutor singleExecutor;

    /**
     * Double-checked locking: the volatile field lets the unlocked read see a fully built pool,
     * and both getters lock the same class object, so at most one pool of each kind is created.
     */
    public static ScheduledThreadPoolExecutor getExecutor() {
        if(executor == null) {
            synchronized (ThreadPoolExecutorFactory.class) {
                if(executor == null) {
                    executor = new ScheduledThreadPoolExecutor(2, new TBThreadFactory());
                }
            }
        }
        return executor;
    }

    public static ScheduledThreadPoolExecutor getSingleExecutor() {
        if(singleExecutor == null) {
            synchronized (ThreadPoolExecutorFactory.class) {
                if(singleExecutor == null) {
                    singleExecutor = new ScheduledThreadPoolExecutor(1, new TBThreadFactory());
                }
            }
        }
        return singleExecutor;
    }

    /**
     * Only exceptions from the submit call itself, such as a rejection, are caught and logged
     * here; exceptions thrown later inside command do not reach this catch.
     */
    public static void execute2(Runnable command) {
        try {
            getExecutor().execute(command);
        } catch (Throwable t){
            OLog.error("OThreadPoolExecutorFactory", "execute", t);
        }
    }

    public static void executeSingle(Runnable command) {
        try {
            getSingleExecutor().execute(command);
        } catch (Throwable t){
            OLog.error("OThreadPoolExecutorFactory", "executeInSingle", t);
        }
    }

    static class TBThreadFactory implements ThreadFactory {
        public TBThreadFactory() {
        }

        public Thread newThread(Runnable r) {
            // Threads are named Orange:0, Orange:1 and so on, from one counter shared by both
            // pools, and run at normal priority 5.
            int count = threadCounter.getAndIncrement();
            Thread t = new Thread(r, "Orange:" + count);
            t.setPriority(5);
            return t;
        }
    }
}
