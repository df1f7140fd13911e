/*
 * Fills this AgooMessage from a push Intent or from JSON text. The Intent overload copies the
 * header extras into the fields and passes the "body" string to the String overload, which parses
 * it and hands the object to the JSONObject overload to fill the body fields. Each createInstance
 * writes into this same instance and returns this on success or null on failure. Fields from
 * earlier calls are never cleared.
 */
package com.alibaba.android.msgassistant.model;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.msgassistant.log.AgooLog;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class AgooMessage implements Serializable {

    private static final long serialVersionUID = -8834459156682229593L;
    /**
     * 消息的内容
     */
    public String msgBody;

    /**
     * 消息类型
     */
    public String msgType;
    public String msgId;
    public String msgNotify;
    public String msgSource;
    public String msgTaskId;

    ///////////////////// AgooMessage Body Field /////////////////////

    /**
     * 标题
     */
    public String bodyTitle;
    /**
     * URL 地址
     */
    public String bodyUrl;
    /**
     * 声音
     */
    public int bodySound;
    /**
     * 消息摘要
     */
    public String bodyText;
    /**
     * 透传消息提示
     */
    public String bodyTicker;

    /**
     * 透传消息提示完整的msgBody json
     */
    public String msgBodyJson;
    /**
     * 自定义参数
     */
    public Properties extMaps;

    /**
     * AgooMessage 实例化
     */
    public AgooMessage createInstance(Intent intent) {
        // Stays null when the Intent has no extras or an empty body; with extras present, the
        // header fields are assigned even if the body turns out empty.
        AgooMessage msg = null;
        if (intent.getExtras() != null) {
            msgType = intent.getStringExtra("type");
            msgId = intent.getStringExtra("id");
            msgBody = intent.getStringExtra("body");
            msgNotify = intent.getStringExtra("notify");
            msgSource = intent.getStringExtra("message_source");
            msgTaskId = intent.getStringExtra("task_id");

            // An empty or null body is logged and no parsing happens, so the caller gets null
            // while the header fields keep the values just read.
            if (TextUtils.isEmpty(msgBody)) {
                AgooLog.error("yjj", "parse agoomsg exception: msgBody is empty");
            } else {
                msg = createInstance(msgBody);
            }
        }
        return msg;
    }

    /**
     * AgooMessage 实例化
     */
    public AgooMessage createInstance(String jsonStr) {
        // Returns null for null or "" before the JSONObject constructor would throw on it.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        JSONObject json = null;
        try {
            // Malformed text throws JSONException, which is logged and turned into a null result.
            json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            AgooLog.logThrowable(e);
            return null;
        }
        return createInstance(json);
    }

    /**
     * AgooMessage 实例化
     */
    public AgooMessage createInstance(JSONObject object) {
        if (null == object) {
            return null;
        } else {
            try {
                // Stored before any field is read, so msgBodyJson keeps the whole body text even
                // when a later field fails to convert.
                msgBodyJson = object.toString();
                // Every key is optional and a missing key leaves the current value untouched; for
                // {"title":"a"} only bodyTitle and msgBodyJson change. getInt throws if "sound" is
                // not numeric, e.g. "loud", which ends in a null result.
                if (object.has("sound")) {
                    bodySound = object.getInt("sound");
                }
                if (object.has("text")) {
                    bodyText = object.getString("text");
                }
                if (object.has("ticker")) {
                    bodyTicker = object.getString("ticker");
                }
                if (object.has("title")) {
                    bodyTitle = object.getString("title");
                }
                if (object.has("url")) {
                    bodyUrl = object.getString("url");
                }
                if (object.has("exts")) {
                    // getJSONObject throws when "exts" is not an object, e.g. a string, which
                    // sends control to the catch below.
                    extMaps = parseExts(object.getJSONObject("exts"));
                }
            } catch (JSONException e) {
                // Any conversion error returns null, but fields assigned before the failing key
                // keep their new values.
                AgooLog.error("yjj", "parse agoomsg exception:" + e.toString());
                return null;
            }
            return this;
        }
    }

    /**
     * Copies each key of the exts object into a Properties table, reading values with getString so
     * non-string values are coerced, e.g. 5 becomes "5"; returns null only for a null argument.
     */
    private Properties parseExts(JSONObject jsonExts) throws JSONException {
        if (jsonExts == null) {
            return null;
        } else {
            Properties properties = new Properties();
            for (Iterator iter = jsonExts.keys(); iter.hasNext(); ) {
                String key = (String) iter.next();
                properties.put(key, jsonExts.getString(key));
            }
            return properties;
        }
    }

    @Override
    public String toString() {
        // msgTaskId and msgBodyJson are not part of the text, and the extMaps part is appended
        // only when extMaps is set.
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("AgooMessage [msgType=");
        strBuf.append(msgType);
        strBuf.append(", msgId=");
        strBuf.append(msgId);
        strBuf.append(", msgBody=");
        strBuf.append(msgBody);
        strBuf.append(", msgNotifycation=");
        strBuf.append(msgNotify);
        strBuf.append(", msgSource=" + msgSource);

        strBuf.append(", bodySound=" + bodySound + ", bodyText=" + bodyText + ", bodyTicker=" + bodyTicker + ", bodyTitle="
                + bodyTitle + ", bodyUrl=" + bodyUrl);
        if (extMaps != null)
            strBuf.append(",extMaps=" + extMaps.toString() + "]");
        return strBuf.toString();
    }

}
