/*
 * Static debug, info and warning hooks that take a class name; their bodies are empty.
 */
package com.alibaba.android.easyadapter.util;

public class Logger {
    public static void logDebug(String classname) {
    }

    public static void logInfo(String classname) {
    }

    public static void logWarning(String classname) {
    }
}
