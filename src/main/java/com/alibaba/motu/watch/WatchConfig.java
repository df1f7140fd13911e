package com.alibaba.motu.watch;

/**
 * Settings of the main-loop watch.
 */
public class WatchConfig {
    public static final String TAG = "MotuWatch";

    /**
     * The monitor loop checks this before each beat; setting it true ends the loop.
     */
    public boolean closeMainLooperMonitor = false;
}
