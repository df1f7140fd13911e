/*
 * Stores and reads preloaded responses through one shared IPLCacheDAO, keyed by
 * PreloaderUtils.buildCacheKey, so entries follow the request's config key and, for ecode
 * requests, AbsPreloader.uid. Each write stamps the entry with System.currentTimeMillis(), which
 * PreloaderUtils.isCacheValid later compares with the configured expiry. Every method except
 * clearStorageByReq synchronizes on the single instance, so those reads and writes never
 * interleave.
 */
package com.alibaba.preloader.cache;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.anynetwork.core.ANRequest;
import com.alibaba.preloader.PreloaderUtils;
import com.alibaba.preloader.cache.dao.IPLCacheDAO;
import com.alibaba.preloader.cache.dao.PLCacheDAO;

import org.json.JSONException;
import org.json.JSONObject;

// Cache values are stored as JSON holding respStr, time and status.
public class PLCacheHelper implements IPLCache {
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * helper.
     */
    private static volatile PLCacheHelper instance = null;
    private IPLCacheDAO dao;

    private PLCacheHelper(Context ctx) {
        dao = PLCacheDAO.getInstance(ctx);
    }

    /**
     * Only the first call's ctx reaches PLCacheDAO; later calls return the same instance whatever
     * ctx they pass.
     */
    public static PLCacheHelper getInstance(Context ctx) {
        if (instance == null) {
            synchronized (PLCacheHelper.class) {
                if (instance == null) {
                    instance = new PLCacheHelper(ctx);
                }
            }
        }

        return instance;
    }

    @Override
    public synchronized String getRespFromStorage(@NonNull ANRequest req) {
        String respStr = null;
        if (dao == null) {
            return null;
        }

        String cacheKey = PreloaderUtils.buildCacheKey(req);
        Object cacheValue = dao.objectForKey(cacheKey);

        if (cacheValue != null && (cacheValue instanceof String)) {
            respStr = parseCacheValue((String) cacheValue).getRespStr();
        }

        return respStr;
    }

    @Override
    public synchronized int getStatusFromStorage(@NonNull ANRequest req) {
        // Gives 3 when no string value is stored or it fails to parse, and 4 when there is no dao.
        // A stored JSON without status reads as 0 through optInt.
        int status = 3;
        PLCacheValueWrap wrap;
        if (dao == null) {
            return 4;
        }

        String cacheKey = PreloaderUtils.buildCacheKey(req);
        Object cacheValue = dao.objectForKey(cacheKey);

        if (cacheValue != null && (cacheValue instanceof String)) {
            wrap = parseCacheValue((String) cacheValue);
            status = wrap == null ? 3 : wrap.getStatus();
        }

        return status;
    }

    @Override
    public synchronized PLCacheValueWrap getCacheWraperFromStorage(@NonNull ANRequest req) {
        PLCacheValueWrap wraper = null;

        if (dao == null) {
            return null;
        }

        String cacheKey = PreloaderUtils.buildCacheKey(req);
        Object cacheValue = dao.objectForKey(cacheKey);

        if (cacheValue != null && (cacheValue instanceof String)) {
            wraper = parseCacheValue((String) cacheValue);
        }

        return wraper;
    }

    @Override
    public boolean clearStorageByReq(@NonNull ANRequest req) {
        if (dao == null) {
            return false;
        }

        String cacheKey = PreloaderUtils.buildCacheKey(req);

        return dao.removeObjectForKey(cacheKey);
    }

    @Override
    public synchronized boolean setValueToStorage(@NonNull ANRequest req,@NonNull String cacheStr,@NonNull int status) {
        if (dao == null) {
            return false;
        }

        // Each write replaces the whole entry and restarts its age at the current time.
        String cacheTimeStr = String.valueOf(System.currentTimeMillis());
        String cacheKey = PreloaderUtils.buildCacheKey(req);
        JSONObject cacheJson = toCacheJson(cacheStr,cacheTimeStr,status);

        return dao.setObjectForKey(cacheKey, cacheJson.toString());
    }

    @Override
    public synchronized boolean setStatusToStorage(@NonNull ANRequest req, int status) {
        if (dao == null) {
            return false;
        }

        String cacheKey = PreloaderUtils.buildCacheKey(req);
        String cacheTimeStr = String.valueOf(System.currentTimeMillis());
        // This re-entrant call to the synchronized reader keeps the existing respStr. The time is
        // still reset, so a status change also renews freshness for isCacheValid.
        PLCacheValueWrap wraper = getCacheWraperFromStorage(req);

        if (wraper == null) {
            // With no prior entry only time and status are stored; toCacheJson leaves out the
            // empty respStr, which reads back as "".
            JSONObject cacheJson = toCacheJson("", cacheTimeStr, status);
            return dao.setObjectForKey(cacheKey, cacheJson.toString());
        } else {
            JSONObject cacheJson = toCacheJson(wraper.getRespStr(), cacheTimeStr, status);
            return dao.setObjectForKey(cacheKey, cacheJson.toString());
        }
    }

    /**
     * Missing keys read as "" for respStr and time and as 0 for status; text that is not JSON
     * gives null.
     */
    private PLCacheValueWrap parseCacheValue(String json) {
        JSONObject object = null;
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            Log.e("Preloader", "Parse cache value exception");
            return null;
        }

        String respStr = object.optString("respStr");
        String time = object.optString("time");
        int status = object.optInt("status");

        return new PLCacheValueWrap(respStr,time,status);
    }

    /**
     * An empty respStr or time is left out rather than stored as "".
     */
    private JSONObject toCacheJson(String respStr, String time, int status) {
        JSONObject cacheJson = new JSONObject();
        try {
            if (!TextUtils.isEmpty(respStr)) {
                cacheJson.put("respStr", respStr);
            }
            if (!TextUtils.isEmpty(time)) {
                cacheJson.put("time",time);
            }
            cacheJson.put("status", status);
        } catch (JSONException e) {
            return null;
        }

        return cacheJson;
    }
}
