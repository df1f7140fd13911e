// Stand-in for the UT SDK's WindVane plugin: a page's tracking call (its parameters, a JSON object) is sent as one UT hit.
package com.ut.mini.core;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.ut.mini.UTAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WVUserTrack extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        Map<String, String> hit = new HashMap<>();
        hit.put("action", action);
        try {
            JSONObject json = new JSONObject(params == null || params.isEmpty() ? "{}" : params);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                hit.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            callback.error();
            return true;
        }
        UTAnalytics.a().e().send(hit);
        callback.success();
        return true;
    }
}
