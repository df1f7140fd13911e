/*
 * Client for the server timestamp API: handleData reads the millisecond value "t" and caches the
 * server-minus-local clock offset, in whole seconds, under "time_off_set".
 */
package com.cyderia.android.base.core.utils;

import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.anynetwork.BaseAnyNetworkClient;
import com.cyderia.android.base.core.cache.BwCacheUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTimeStampClient extends BaseAnyNetworkClient {
    @Override
    protected void handleData(JSONObject data) throws Exception {
        long serverTimeMillis = parseTimestamp(data);
        // A zero or negative timestamp leaves the cached offset unchanged.
        if (serverTimeMillis > 0) {
            // Offset between server and local clock, in seconds
            BwCacheUtil.getInstance(GlobalService.getAppContext()).setObjectForKey("time_off_set", (serverTimeMillis - new Date().getTime()) / 1000, false);
        }
    }

    @Override
    public String getApiName() {
        return "mtop.common.getTimestamp";
    }

    @Override
    public String getApiVersion() {
        return "*";
    }

    @Override
    public boolean isNeedEcode() {
        return false;
    }

    public static long parseTimestamp(JSONObject data) throws JSONException {
        // Throws JSONException when "t" is missing or not a number.
        return data.getLong("t");
    }
}
