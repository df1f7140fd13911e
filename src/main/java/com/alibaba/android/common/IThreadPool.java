package com.alibaba.android.common;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Runs tasks in the background; the int argument is the task's priority.
 */
public interface IThreadPool {

    <T> Future<T> submit(Callable<T> callable, int priority);

    /**
     * Same as the Callable form, for work that returns nothing.
     */
    Future<?> submit(Runnable runnable, int priority);

    void shutdown();
}
