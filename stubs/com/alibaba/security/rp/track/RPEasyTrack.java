// Stand-in for the verification SDK's tracker: events go to the log only.
package com.alibaba.security.rp.track;

import android.util.Log;

import java.util.Map;

public class RPEasyTrack {
    private static final String TAG = "RPEasyTrack";

    public static void track(Map<String, Object> event) {
        Log.i(TAG, String.valueOf(event));
    }

    public static void track(String name, String page, String message, String code, String arg1, String arg2) {
        Log.i(TAG, name + " " + page + " " + message + " " + code);
    }
}
