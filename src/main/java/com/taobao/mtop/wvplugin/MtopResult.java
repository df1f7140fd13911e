/*
 * Holds one reply for a page callback: a JSON payload, a success flag and the callback it belongs
 * to. toString produces the string the plugin passes to that callback.
 */
package com.taobao.mtop.wvplugin;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MtopResult {

    private WVCallBackContext callback = null;

    private boolean success = false;

    /**
     * Starts as an empty object, so toString yields "{}" if nothing was put.
     */
    private JSONObject data = new JSONObject();

    private String rawResult = null;

    public MtopResult() {
    }

    public MtopResult(WVCallBackContext callback) {
        this.callback = callback;
    }

    /**
     * Null is ignored, keeping the current payload.
     */
    public void setData(JSONObject data) {
        if (data != null) {
            this.data = data;
        }
    }

    /**
     * Overwrites any existing key, which is how later steps replace the default "ret".
     */
    public void putString(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        try {
            data.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void putArray(String key, JSONArray array) {
        if (key == null || array == null) {
            return;
        }
        try {
            data.put(key, array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public WVCallBackContext getCallback() {
        return callback;
    }

    @Override
    public String toString() {

        // rawResult takes precedence when non-null. Otherwise the payload JSON is serialized.
        return rawResult != null ? rawResult : data.toString();
    }
}
