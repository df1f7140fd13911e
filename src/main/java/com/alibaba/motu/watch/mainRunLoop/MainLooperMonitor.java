/*
 * A background thread and the main thread share a volatile beat flag. On each pass the thread
 * clears the flag, posts a task that sets it again, and then sleeps. If the flag is still clear
 * when the thread wakes, the main thread has not run the task in time. start does nothing while a
 * monitor thread is already running.
 */
package com.alibaba.motu.watch.mainRunLoop;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.motu.watch.MotuWatch;
import com.alibaba.motu.watch.WatchConfig;

/**
 * Watches the main looper: every currentTimespan ms it posts a beat to the main thread and logs
 * when the previous beat has not run yet. Stops once the watch config closes it.
 */
public class MainLooperMonitor {
    public long timespan;
    /**
     * This value is read on every pass, so a change takes effect at the next sleep.
     */
    public long currentTimespan;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean running = false;
    private volatile boolean beat = true;

    public MainLooperMonitor(long timespan) {
        this.timespan = timespan;
        this.currentTimespan = timespan;
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (!MotuWatch.getInstance().getWatchConfig().closeMainLooperMonitor) {
                        // Example: with currentTimespan 500, a beat posted at t=0 that is still
                        // pending at t=500 logs one warning, and the next pass posts a fresh beat.
                        if (!beat) {
                            Log.w(WatchConfig.TAG, "main looper blocked for more than " + currentTimespan + " ms");
                        }
                        beat = false;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                beat = true;
                            }
                        });
                        // The close flag is checked only between sleeps, so the thread can take up
                        // to one full span to notice it.
                        Thread.sleep(currentTimespan);
                    }
                } catch (InterruptedException e) {
                    Log.w(WatchConfig.TAG, "main looper monitor interrupted");
                }
                // running is cleared when the loop ends, so a later start can launch a new thread.
                running = false;
            }
        }, "MainLooperMonitor").start();
    }
}
