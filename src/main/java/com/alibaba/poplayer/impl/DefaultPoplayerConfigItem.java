package com.alibaba.poplayer.impl;

import com.alibaba.poplayer.norm.IConfigItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class DefaultPoplayerConfigItem implements IConfigItem {

    /**
     * If true, the startTime and endTime settings are ignored. <br>
     */
    public boolean appear;
    /**
     * Specify whether to display the close button. <br> true yes; false no <br>
     */
    public boolean showCloseBtn;
    /**
     * Modal threshold, 0.8 by default. <br>
     */
    public double modalThreshold = 0.8;
    /**
     * webview url. <br>
     */
    public String url;
    /**
     * Unique id of this config item. <br>
     */
    public String uuid;
    public String uri;
    public String[] uris;
    /**
     * Debug related information. <br>
     */
    public String debugInfo;
    public double timeoutWhenNext;
    /**
     * Start and end of the display time, as "yyyy-MM-dd HH:mm:ss" or as milliseconds. <br>
     */
    public String startTime;
    public String endTime;
    /**
     * Class name of the activity the pop-up must appear in. <br> Null or empty matches any activity. <br>
     */
    public String mustAppearIn;
    public boolean embed;
    /**
     * The maximum popup limit. 0 is not limited, and the default is 0. <br>
     */
    public int times;
    /**
     * Text that the event param must contain. <br>
     */
    public String paramContains;
    /**
     * Whether hardware acceleration is enabled; default is false. <br>
     */
    public boolean enableHardwareAcceleration;

    private String json;

    public Object extra;

    private JSONObject mJSONExtra;

    public boolean mustPackageApp;

    /**
     * SimpleDateFormat is not thread-safe, so parsing from several threads at once through this
     * shared instance can give wrong results.
     */
    private static final SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.CHINA);

    @Override
    public void setJsonString(String pJson) {
        json = pJson;
    }

    @Override
    public String toString() {
        return json;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public double getModalThreshold() {
        return modalThreshold;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getUri() {
        return uri;
    }

    @Override
    public String[] getUris() {
        return uris;
    }

    @Override
    public String getDebugInfo() {
        return debugInfo;
    }

    @Override
    public boolean ignoreTime() {
        return appear;
    }

    @Override
    public double getTimeoutWhenNext() {
        return timeoutWhenNext;
    }


    /**
     * First tries the "yyyy-MM-dd HH:mm:ss" form, then falls back to reading a raw millisecond
     * value. A string that fits neither form throws NumberFormatException, and a null startTime
     * throws from parse.
     */
    @Override
    public long getStartTimeStamp() {
        long ts;
        try {
            ts = sFormat.parse(startTime).getTime();
        } catch (ParseException e) {
            ts = Long.parseLong(startTime);
        }

        return ts;
    }

    @Override
    public long getEndTimeStamp() {
        long ts;
        try {
            ts = sFormat.parse(endTime).getTime();
        } catch (ParseException e) {
            ts = Long.parseLong(endTime);
        }

        return ts;
    }

    @Override
    public boolean isEmbed() {
        return embed;
    }

    @Override
    public JSONObject getExtra() throws JSONException {
        if(extra == null) {
            return null;
        } else {
            if(mJSONExtra == null) {
                mJSONExtra = new JSONObject(extra.toString());
            }
            return mJSONExtra;
        }
    }
}
