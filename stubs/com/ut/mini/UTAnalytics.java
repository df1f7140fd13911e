// Stand-in for the UT user-tracking SDK entry point: keeps the app's settings and user, hands out one local tracker.
package com.ut.mini;

import android.app.Application;
import android.util.Log;

public class UTAnalytics {
    private static final String TAG = "UTAnalytics";
    private static final UTAnalytics instance = new UTAnalytics();

    private final UTTracker tracker = new UTTracker();
    private Application application;
    private IUTApplication utApplication;
    private boolean turnedOn;
    private String userId;
    private String userNick;

    public static UTAnalytics a() {
        return instance;
    }

    /** Sets the application and its settings. */
    public void a(Application application, IUTApplication utApplication) {
        this.application = application;
        this.utApplication = utApplication;
        Log.i(TAG, "set app, version " + utApplication.getUTAppVersion() + ", channel " + utApplication.getUTChannel());
    }

    /** Turns tracking on once the application is set. */
    public void d() {
        if (application == null || utApplication == null) {
            throw new IllegalStateException("UTAnalytics: application not set");
        }
        turnedOn = true;
        tracker.setLogEnabled(utApplication.isUTLogEnable());
    }

    /** Updates the signed-in user. */
    public void a(String userId, String userNick) {
        this.userId = userId;
        this.userNick = userNick;
        Log.i(TAG, "user " + userId + " " + userNick);
    }

    /** The default tracker. */
    public UTTracker e() {
        return tracker;
    }

}
