package com.alibaba.poplayer.norm;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * define config item of PopLayer.
 *
 */
public interface IConfigItem {
    /**
     * get url of configitem. <br>
     *
     * @return String
     */
    String getUrl();

    /**
     * get modalThreshold of configitem. <br>
     *
     * @return double
     */
    double getModalThreshold();

    /**
     * get uuid of configitem. <br>
     *
     * @return String
     */
    String getUuid();

    /**
     * get uri of configitem. <br>
     *
     * @return String
     */
    String getUri();

    /**
     * get uris of configitem. <br>
     *
     * @return String[]
     */
    String[] getUris();

    /**
     * get debugInfo of configitem. <br>
     *
     * @return String
     */
    String getDebugInfo();

    /**
     * ignore startDate and endDate. <br>
     *
     * @return boolean
     */
    boolean ignoreTime();

    /**
     * get TimeoutWhenNext of configitem. <br>
     *
     * @return double
     */
    double getTimeoutWhenNext();

    /**
     * startTime of the window . <br>
     *
     * @return long
     */
    long getStartTimeStamp();

    /**
     * endTime of the window . <br>
     *
     * @return long
     */
    long getEndTimeStamp();

    /**
     * whether the item is embedded. <br>
     *
     * @return boolean
     */
    boolean isEmbed();

    /**
     * extra of the window. <br>
     *
     * @return JSONObject
     */

    JSONObject getExtra() throws JSONException;

    /**
     * set the JsonString of configItem . <br>
     */
    void setJsonString(String pJson);

}
