// Stand-in for Weex's WXSDKManager: with no engine there is no component to take an event.
package com.taobao.weex;

import android.util.Log;

import java.util.Map;

public class WXSDKManager {
    private static final WXSDKManager instance = new WXSDKManager();

    public static WXSDKManager getInstance() {
        return instance;
    }

    /**
     * Drops the event, whereas Weex delivers it to the page's JS.
     */
    public void fireEvent(String instanceId, String ref, String type, Map<String, Object> data) {
        Log.w("WXSDKManager", "no Weex engine: event " + type + " for instance " + instanceId + " dropped");
    }
}
