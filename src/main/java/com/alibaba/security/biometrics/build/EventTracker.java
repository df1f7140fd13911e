/*
 * One shared instance writes tracking events as info lines, and errors and exceptions as error
 * lines with their stack traces, all under one log tag.
 */
package com.alibaba.security.biometrics.build;

import android.os.Bundle;
import android.util.Log;

/**
 * Records the check's tracking events and errors, to the log.
 */
public class EventTracker {
    private static final String TAG = "EventTracker";
    private static final EventTracker instance = new EventTracker();

    public static EventTracker getInstance() {
        return instance;
    }

    public void trackEvent(String eventId, Bundle data) {
        // String concatenation prints a null bundle as null rather than throwing.
        Log.i(TAG, eventId + " " + data);
    }

    public void trackError(Throwable t) {
        Log.e(TAG, "error", t);
    }

    public void reportException(Throwable t) {
        Log.e(TAG, "exception", t);
    }
}
