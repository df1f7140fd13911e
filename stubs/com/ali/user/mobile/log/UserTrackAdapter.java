// Stand-in for the login SDK's user-track adapter: hits go to the log.
package com.ali.user.mobile.log;

import android.util.Log;

import java.util.Map;
import java.util.Properties;

public class UserTrackAdapter {
    private static final String TAG = "UserTrackAdapter";

    public static void sendControlUT(String page, String control) {
        Log.d(TAG, page + " " + control);
    }

    public static void sendUT(String event, Properties properties) {
        Log.d(TAG, event + " " + properties);
    }

    public static void sendOriginalCustom(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        Log.d(TAG, page + " " + eventId + " " + arg1 + " " + arg2 + " " + arg3 + " " + args);
    }
}
