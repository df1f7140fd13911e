// Stand-in for WindVane's WVResult: the JSON answer a plugin hands back to the page.
package android.taobao.windvane.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WVResult {
    public static final String SUCCESS = "HY_SUCCESS";
    public static final String FAIL = "HY_FAILED";
    public static final String NO_METHOD = "HY_NO_HANDLER";
    public static final String PARAM_ERR = "HY_PARAM_ERR";

    private String ret;
    private final JSONObject data = new JSONObject();

    public WVResult() {
    }

    public WVResult(String ret) {
        this.ret = ret;
    }

    public void setResult(String ret) {
        this.ret = ret;
    }

    public boolean hasResult() {
        return ret != null;
    }

    public void setSuccess() {
        this.ret = SUCCESS;
    }

    public void addData(String key, String value) {
        put(key, value);
    }

    public void addData(String key, JSONObject value) {
        put(key, value);
    }

    public void addData(String key, JSONArray value) {
        put(key, value);
    }

    public void addData(String key, Object value) {
        put(key, value);
    }

    private void put(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            // a null key is dropped
        }
    }

    public void setData(JSONObject object) {
        java.util.Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(key, object.opt(key));
        }
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            java.util.Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                json.put(key, data.get(key));
            }
            if (ret != null) {
                json.put("ret", ret);
            }
        } catch (JSONException e) {
            // keys come from a JSONObject already
        }
        return json.toString();
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
