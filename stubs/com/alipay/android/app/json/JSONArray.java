// Stand-in for the cashier SDK's JSONArray: org.json's array without checked exceptions.
package com.alipay.android.app.json;

public class JSONArray {
    final org.json.JSONArray json;

    JSONArray(org.json.JSONArray json) {
        this.json = json;
    }

    public int length() {
        return json.length();
    }

    public Object get(int index) {
        try {
            return JSONObject.wrap(json.get(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
