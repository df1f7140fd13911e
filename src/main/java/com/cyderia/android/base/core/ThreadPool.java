/*
 * Adapts IThreadPool to a cached ExecutorService, which creates threads as needed and reuses idle
 * ones.
 */
package com.cyderia.android.base.core;

import com.alibaba.android.common.IThreadPool;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadPool implements IThreadPool {

    ExecutorService executor = Executors.newCachedThreadPool();

    @Override
    public <T> Future<T> submit(Callable<T> callable, int priority) {
        return executor.submit(callable);
    }

    @Override
    public Future<?> submit(Runnable runnable, int priority) {
        return executor.submit(runnable);
    }

    @Override
    public void shutdown() {
        // Lets already submitted tasks finish but rejects new ones. GlobalService builds a new
        // ThreadPool per request, so this affects only this instance.
        executor.shutdown();
    }

}
