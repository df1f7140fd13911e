/*
 * Static helpers that turn preload configs into mtop requests, check whether an outgoing request
 * matches a config, and judge whether a stored response is still fresh. A config is JSON text with
 * api, v, ecode and data. buildRequestFromConfig builds an ANRequest from that text, and
 * isMatchingRequest compares an ANRequest back against it field by field. Cache keys put
 * AbsPreloader.uid in front of the request key from PLConfigHelper when the request needs ecode,
 * so those responses are stored per uid. isCacheValid checks the timestamp PLCacheHelper stored
 * against the expiry from PLConfigHelper's request info.
 */
package com.alibaba.preloader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.anynetwork.core.ANRequest;
import com.alibaba.android.anynetwork.core.ANResponse;
import com.alibaba.preloader.cache.PLCacheHelper;
import com.alibaba.preloader.cache.PLCacheValueWrap;
import com.alibaba.preloader.config.PLConfigHelper;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PreloaderUtils {
    /**
     * Returns the whole response body (api, v, ret and data, as ResponseParser reads it) only when
     * a() is 0, c() is true and the body f() is non-empty; every other case, including a null
     * response, gives null.
     */
    public static String getResponseData(ANResponse response) {
        if (response == null || response.a() != 0 || !response.c()) {
            return null;
        }
        // Body bytes are decoded as UTF-8, and a null body falls through to the empty check as
        // null.
        String data = response.f() == null ? null : new String(response.f(), StandardCharsets.UTF_8);
        return TextUtils.isEmpty(data) ? null : data;
    }

    /**
     * config: {"api":"mtop.xxx.xxx","v":"1.0","ecode":"1","data":{"key":"value",...}}
     */
    public static ANRequest buildRequestFromConfig(String config) {
        JSONObject object = null;

        try {
            // Malformed config text is caught below, logged, and gives null.
            object = new JSONObject(config);
            if (object == null) {
                return null;
            }
        } catch (JSONException e) {
            Log.e("Preloader", "Error parsing config file", e);
            return null;
        }

        ANRequest request = new ANRequest();
        request.setRequestType("mtop");
        request.c(object.optString("api"));
        request.d(object.optString("v"));
        // Only the exact string "1" turns on isNeedEcode(); "true", 1 written as a number, or a missing key
        // all leave it off.
        request.a("1".equals(object.optString("ecode")));
        request.a(1);
        request.b(AbsPreloader.useHttps);
        request.c(false);
        request.e(object.optString("data"));

        return request;
    }

    /**
     * Gives true only when api, v, the ecode flag and the data object all agree with the request,
     * and false on any parse failure. Data is compared key by key on optString text, so key order
     * does not matter and a number 1 equals the string "1". Example: config data {"page":"1"}
     * matches request data {"page":"1"} but not {"page":"1","x":"2"}.
     */
    public static boolean isMatchingRequest(ANRequest request, String config) {
        boolean matching = false;
        JSONObject object = null;

        try {
            object = new JSONObject(config);
        } catch (JSONException e) {
            Log.e("Preloader", "Error parsing config file", e);
            return matching;
        }

        // optString gives "" for a missing key, so a config without api or v matches only an empty
        // request name or version.
        String apiFromConfig = object.optString("api") == null ? "" : object
                .optString("api");
        boolean apiEquals = apiFromConfig.equals(request.getApiName());
        if (apiEquals) {
            String versionFromConfig = object.optString("v") == null ? ""
                    : object.optString("v");
            boolean versionEquals = versionFromConfig
                    .equals(request.getVersion());
            if (versionEquals) {
                // A non-numeric "ecode" is a parse failure and gives false, and a missing key
                // becomes "" and gives false too, since optString never returns null.
                int ecodeFromConfig;
                try {
                    ecodeFromConfig = object.optString("ecode") == null ? 0
                            : Integer.parseInt(object.optString("ecode"));
                } catch (NumberFormatException e) {
                    Log.e("Preloader", "Error parsing config file", e);
                    return matching;
                }
                boolean autoLoginNeeded = ecodeFromConfig == 1 ? true : false;
                if (autoLoginNeeded == request.isNeedEcode()) {

                    JSONObject dataFromConfig = object.optJSONObject("data");
                    JSONObject dataFromRequest = null;
                    try {
                        // Request data that is not JSON object text leaves dataFromRequest null,
                        // which skips the block below and ends in false.
                        dataFromRequest = new JSONObject(request.getData());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (object != null && dataFromRequest != null) {
                        // A config whose data is missing or not an object matches only a request
                        // whose data parses to {}.
                        if (dataFromConfig == null) {

                            if (dataFromRequest != null) {
                                if (dataFromRequest.length() == 0) {
                                    // empty object only
                                    return true;
                                } else {
                                    return false;
                                }
                            } else {
                                // from request is null or empty object,it's
                                // matching
                                return true;
                            }
                        }

                        if (dataFromRequest == null
                                && dataFromConfig.length() != 0) {
                            return false;
                        }

                        if (dataFromRequest == null
                                && dataFromConfig.length() == 0) {
                            return true;
                        }

                        // diff data
                        if (dataFromConfig.length() == dataFromRequest.length()) {
                            @SuppressWarnings("unchecked")
                            Iterator<String> keysFromConfig = dataFromConfig
                                    .keys();
                            while (keysFromConfig.hasNext()) {
                                String key = keysFromConfig.next();
                                String valueFromConfig = dataFromConfig
                                        .optString(key);
                                String valueFromRequest = dataFromRequest
                                        .optString(key);
                                boolean valueEquals = (valueFromConfig == null) ? valueFromRequest == null
                                        : valueFromConfig
                                                .equals(valueFromRequest);
                                if (valueEquals) {
                                    continue;
                                } else {
                                    return false;
                                }
                            }

                            return true;

                        } else {
                            return false;
                        }
                    }
                }
            }
        }

        return matching;
    }

    public static boolean isInitialized() {
        // Initialization is judged only by AbsPreloader.uid being non-empty.
        return !TextUtils.isEmpty(AbsPreloader.uid);
    }

    public static String getAppKey() {
        // Returns the same uid that buildCacheKey puts before the colon.
        return AbsPreloader.uid;
    }

    /**
     * Reads an entry such as {"expired":"60000","content":"..."}. An empty expired, an expired of
     * 0, or empty content gives null. Otherwise expired is parsed as a decimal long, and {name}
     * placeholders in content are filled from Preloader.extraParams when that map has entries.
     */
    public static PLRequestInfo parseRequestInfo(JSONObject time_content) {
        PLRequestInfo info = null;

        String expired = time_content.optString("expired");
        String content = time_content.optString("content");

        if (TextUtils.isEmpty(expired)) {
            return info;
        }

        long expiredTime = Long.parseLong(expired);
        if (expiredTime == 0
                || TextUtils.isEmpty(content)
                || content == null) {
            return info;
        }

        if (Preloader.extraParams != null
                && Preloader.extraParams.keySet().size() > 0) {
            content = replacePlaceholders(content, Preloader.extraParams);
        }

        info = new PLRequestInfo();
        info.setContent(content);
        info.setExpired(expiredTime);

        return info;
    }

    public static boolean isSessionRequired(ANRequest request) {
        return request.isNeedEcode();
    }

    public static String buildCacheKey(ANRequest request) {
        String cacheKey = PLConfigHelper.findRequestKey(request);
        // Example: with uid "u1" and request key "home", a request needing ecode is cached under
        // "u1:home" and any other request under "home".
        return isSessionRequired(request) ? getAppKey() + ":" + cacheKey : cacheKey;
    }

    /**
     * Fresh only when the request has a config key, a stored entry, a request info and a numeric
     * stored time, and fewer milliseconds have passed since that time than info.getExpired().
     * Example: stored at 1000 and now 6000 gives 5000 elapsed, so an expiry of 5000 is stale and
     * 5001 is fresh.
     */
    public static boolean isCacheValid(ANRequest request, Context ctx) {
        String name =  PLConfigHelper.findRequestKey(request);
        if (TextUtils.isEmpty(name)) {
            return false;
        }

        PLCacheValueWrap cacheValueWrap = PLCacheHelper.getInstance(ctx)
                .getCacheWraperFromStorage(request);
        if (cacheValueWrap == null) {
            return false;
        }

        PLRequestInfo info = PLConfigHelper.getRequestInfo(name);
        if (info == null) {
            return false;
        }

        long expiredTimeFromConfig = info.getExpired();
        String preloadTimeString = cacheValueWrap.getTime();
        if (preloadTimeString == null) {
            return false;
        }

        long timePast;
        long preloadTime;
        try {
            // getTime() gives "" for a missing time, which fails parsing here and counts as stale.
            preloadTime = Long.parseLong(preloadTimeString);
        } catch (NumberFormatException e) {
            Log.e("Preloader", "expired time config exception");
            return false;
        }
        long now = System.currentTimeMillis();
        // Math.abs makes a stored time that is ahead of the clock count as elapsed too.
        timePast = Math.abs(now - preloadTime);

        if (timePast >= expiredTimeFromConfig) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * sample string:My dog is {dog}, I love my {dog}
     *
     * @param format
     *            raw text with placeholders
     * @return formated text
     */
    public static String replacePlaceholders(String format, Map<String, String> params) {
        // Names may hold only letters and underscores, so {dog1} or { dog } stay as written. A
        // missing or null param becomes "", and quoteReplacement keeps $ and \ in values literal.
        // Example: "{dog} and {cat}" with {dog=Rex} gives "Rex and ".
        Pattern p = Pattern.compile("\\{([a-zA-Z_]+)\\}");
        Matcher m = p.matcher(format);
        StringBuffer sb = new StringBuffer();

        while (m.find()) {
            String name = m.group(1);
            String value = null;
            if (params.containsKey(name)) {
                value = params.get(name);
            }

            m.appendReplacement(sb, value == null ? "" : Matcher.quoteReplacement(value));
        }
        m.appendTail(sb);
        return sb.toString();
    }

}
