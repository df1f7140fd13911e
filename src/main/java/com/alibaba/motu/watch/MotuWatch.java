/*
 * A single shared instance, created eagerly, whose one settings object the main-looper monitor
 * reads to decide when to stop.
 */
package com.alibaba.motu.watch;

/**
 * The main-loop watch: holds its settings.
 */
public class MotuWatch {
    private static final MotuWatch instance = new MotuWatch();

    private WatchConfig watchConfig = new WatchConfig();

    public static MotuWatch getInstance() {
        return instance;
    }

    public WatchConfig getWatchConfig() {
        return watchConfig;
    }
}
