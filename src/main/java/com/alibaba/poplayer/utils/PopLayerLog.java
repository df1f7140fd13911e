/*
 * Debug lines go through log, which formats and writes them only while debugEnabled is true.
 * Errors always go to Logcat with their throwable. Both kinds are appended to one in-memory list,
 * whose oldest lines are dropped once it grows past cacheSize. The debug activity reads a copy of
 * that list.
 */
package com.alibaba.poplayer.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * PopLayer's log: debug lines only while debugEnabled, errors always. The latest lines are kept
 * for the debug console.
 */
public class PopLayerLog {

    private static final String TAG = "PopLayer";

    /**
     * This is a plain static field, not volatile. The debug activity sets it.
     */
    public static boolean debugEnabled = false;

    private static final LinkedList<String> cache = new LinkedList<String>();
    /**
     * Lowering the size trims the oldest lines only when the next line is kept.
     */
    private static int cacheSize = 50;

    /**
     * The format is applied only when arguments are given, so a plain message may hold '%'.
     */
    public static void log(String format, Object... args) {
        if (debugEnabled) {
            String message = format(format, args);
            Log.d(TAG, message);
            keep(message);
        }
    }

    public static void logFormat(String format, Object... args) {
        log(format, args);
    }

    public static void logError(String message, Throwable t) {
        Log.e(TAG, message, t);
        keep(message + ": " + t);
    }

    public static void logException(String message, Throwable t) {
        logError(message, t);
    }

    private static String format(String format, Object... args) {
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            // A format that does not fit its arguments falls back to the raw format text instead
            // of throwing.
            return String.format(format, args);
        } catch (Throwable t) {
            return format;
        }
    }

    private static synchronized void keep(String line) {
        cache.add(line);
        while (cache.size() > cacheSize) {
            cache.removeFirst();
        }
    }

    static synchronized void setCacheSize(int size) {
        cacheSize = size;
    }

    static synchronized List<String> getCachedLines() {
        // Returns a copy, so the caller can iterate while other threads keep logging.
        return new ArrayList<String>(cache);
    }
}
