// Stand-in for the login SDK's long-life-cycle tracking: one scene at a time, hits to the log.
package com.ali.user.mobile.log;

import android.util.Log;

public class LongLifeCycleUserTrack {
    private static String resultScene;

    public static void setResultScene(String scene) {
        resultScene = scene;
    }

    public static String getResultScene() {
        return resultScene;
    }

    public static void sendUT(String event) {
        Log.d("LongLifeCycleUserTrack", event);
    }
}
