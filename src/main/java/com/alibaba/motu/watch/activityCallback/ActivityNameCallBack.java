/*
 * Crash listener that adds the last started activity name to crash data under the key
 * "_controller".
 */
package com.alibaba.motu.watch.activityCallback;

import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;

import java.util.HashMap;
import java.util.Map;

public class ActivityNameCallBack implements IUTCrashCaughtListener{

    private final String controllerKey = "_controller";

    @Override
    public Map<String,Object> onCrashCaught(Thread thread, Throwable throwable) {
        String activityName = ActivityNameManager.getInstance().getLastActivity();

        Map<String,Object> returnMap = new HashMap<>();

        try {
            // "-" is what ActivityNameManager.getLastActivity returns when no name has been
            // recorded, so it maps to "noActivity".
            if (null != activityName && !activityName.equals("-")) {
                returnMap.put(controllerKey, activityName);
            } else {
                returnMap.put(controllerKey, "noActivity");
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return returnMap;
    }
}
