/*
 * Loads the preloader's JSON configuration and answers lookups against it. Raw bytes come from an
 * asset or a file path; parseConfig turns them into three maps and installs them in the shared
 * static Preloader.configInfo, and the remaining methods read that shared object. The config
 * chains a path name to page names, a page name to request keys, and a request key to a
 * PLRequestInfo, so the lookups walk those links in turn. getRequestInfo, getRequestsByPath and
 * getRequestsByPage return null when the config is missing, invalid or yields nothing, so
 * parseConfig must succeed before they give results.
 */
package com.alibaba.preloader.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.anynetwork.core.ANRequest;
import com.alibaba.preloader.PLRequestInfo;
import com.alibaba.preloader.Preloader;
import com.alibaba.preloader.PreloaderUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * description:
 * 1.初始化读取业务侧配置的配置文件
 *
 *
 */
public class PLConfigHelper {

    /**
     * 读取检查Assets中配置文件
     *
     * @param context
     * @return
     */
    public static byte[] readAssetBytes(Context context, String filePath) {
        // On an IOException the copy stops and whatever bytes were read so far are returned,
        // possibly an empty array but not null; parseConfig treats an empty array as an invalid
        // config.
        InputStream is = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            is = context.getAssets().open(filePath);
            // Copies in 2048-byte chunks until read returns -1; only readLength bytes of each
            // chunk are written, so a short final read adds no leftover bytes from the previous
            // chunk.
            byte[] buffer = new byte[2048];
            int readLength;
            while ((readLength = is.read(buffer)) != -1) {
                baos.write(buffer, 0, readLength);
            }
        } catch (IOException e) {
            Log.e("Preloader", "Read assets error", e);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                // Closing a ByteArrayOutputStream does not discard its contents, so toByteArray
                // below still returns the data.
                baos.close();
            } catch (IOException e) {
                Log.e("Preloader", "Read assets error", e);
            }
        }
        return baos.toByteArray();
    }

    /**
     * Same chunked copy as readAssetBytes, but from a filesystem path; a missing file gives a
     * logged error and an empty array.
     */
    public static byte[] readFileBytes(String filePath) {
        InputStream is = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            is = new FileInputStream(filePath);
            byte[] buffer = new byte[2048];
            int readLength;
            while ((readLength = is.read(buffer)) != -1) {
                baos.write(buffer, 0, readLength);
            }
        } catch (IOException e) {
            Log.e("Preloader", "Read assets error", e);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                baos.close();
            } catch (IOException e) {
                Log.e("Preloader", "Read assets error", e);
            }
        }
        return baos.toByteArray();
    }

    /**
     * 转成Config对象
     *
     * @param configBytes byte file
     * @return
     */
    public static boolean parseConfig(byte[] configBytes) {
        // Validation runs in three stages, paths, then pages, then requests; each stage runs only
        // if the previous one left isValidConfig true, and the shared config is changed only after
        // all three pass.
        try {
            boolean isValidConfig;
            if (configBytes == null || configBytes.length < 1) {
                isValidConfig = false;
            } else {
                // Bytes are decoded as UTF-8; malformed JSON makes the JSONObject constructor
                // throw, which lands in the catch below and returns false.
                String configStr = new String(configBytes, "UTF-8");
                isValidConfig = true;

                JSONObject configJSON = new JSONObject(configStr);
                JSONObject pathsJSON = configJSON.optJSONObject("paths");
                if (pathsJSON == null) {
                    isValidConfig = false;
                } else {
                    Map<String, JSONArray> pathsMap = new HashMap<>();
                    Iterator<String> keys = pathsJSON.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        JSONArray moduleArray = pathsJSON.optJSONArray(key);
                        // Entries with an empty key, or whose value is not a non-empty JSON array,
                        // are dropped without notice; if none remain the whole config is rejected.
                        if (!TextUtils.isEmpty(key)) {
                            if (moduleArray != null && moduleArray.length() > 0) {
                                pathsMap.put(key, moduleArray);
                            }
                        }
                    }
                    // pathsMap is never null here, so the result depends only on whether at least
                    // one entry was kept.
                    isValidConfig = pathsMap != null && pathsMap.size() != 0;

                    if (isValidConfig) {
                        JSONObject ruleJSON = configJSON.optJSONObject("pages");
                        if (ruleJSON == null) {
                            isValidConfig = false;
                        } else {
                            Map<String, JSONArray> ruleMap = new HashMap<>();
                            Iterator<String> ruleKeys = ruleJSON.keys();
                            while (ruleKeys.hasNext()) {
                                String ruleKey = ruleKeys.next();
                                JSONArray ruleArray = ruleJSON.optJSONArray(ruleKey);
                                if (!TextUtils.isEmpty(ruleKey)) {
                                    if (ruleArray != null && ruleArray.length() > 0) {
                                        ruleMap.put(ruleKey, ruleArray);
                                    }
                                }
                            }
                            isValidConfig = ruleMap != null && ruleMap.size() != 0;

                            if (isValidConfig) {
                                JSONObject reqJSON = configJSON.optJSONObject("requests");
                                if (reqJSON == null) {
                                    isValidConfig = false;
                                } else {
                                    Map<String, PLRequestInfo> reqMap = new HashMap<>();
                                    Iterator<String> reqKeys = reqJSON.keys();
                                    while (reqKeys.hasNext()) {
                                        String reqKey = reqKeys.next();
                                        // Each request entry is converted by
                                        // PreloaderUtils.parseRequestInfo, and entries for which
                                        // it returns null are left out.
                                        PLRequestInfo bean = PreloaderUtils.parseRequestInfo(reqJSON.optJSONObject(reqKey));
                                        if (!TextUtils.isEmpty(reqKey)) {
                                            if (bean != null) {
                                                reqMap.put(reqKey, bean);
                                            }
                                        }
                                    }
                                    isValidConfig = reqMap != null && reqMap.size() != 0;

                                    if (isValidConfig) {
                                        // Example:
                                        // {"paths":{"p":["A"]},"pages":{"A":["r1"]},"requests":{"r1":{...}}}
                                        // reaches here with one entry in each map, provided
                                        // parseRequestInfo accepts r1. No check is made that the
                                        // page names and request keys referenced in one map exist
                                        // in the next; unknown references are skipped later during
                                        // lookup. A config rejected at any stage leaves the
                                        // previously installed maps in place.
                                        if (Preloader.configInfo == null) {
                                            Preloader.configInfo = new PLConfigInfo();
                                        }
                                        Preloader.configInfo.setPages(ruleMap);
                                        Preloader.configInfo.setPaths(pathsMap);
                                        Preloader.configInfo.setRequests(reqMap);
                                    }
                                }
                            }

                        }
                    }

                }
            }

            return isValidConfig;
        } catch (Exception e) {
            Log.e("Preloader", "Error parsing config file", e);
            return false;
        }
    }

    /**
     * 查找匹配请求的key
     *
     * @param request
     * @return
     */
    public static String findRequestKey(ANRequest request) {
        // 判断配置文件是否有效
        if (Preloader.configInfo.isValid()) {
            Map<String, PLRequestInfo> requests = Preloader.configInfo.getRequests();

            // The requests map is a HashMap, so the first match is first in its iteration order,
            // not in the order of the config file; when two entries match the same request, the
            // config does not decide which key is returned.
            for (Map.Entry<String, PLRequestInfo> entry : requests.entrySet()) {
                PLRequestInfo reqInfo = entry.getValue();
                if (reqInfo != null) {
                    // Matching is delegated to PreloaderUtils.isMatchingRequest against each
                    // entry's stored content; entries with a null value are skipped.
                    if (PreloaderUtils.isMatchingRequest(request, reqInfo.getContent())) {
                        //返回第一个匹配的key
                        return entry.getKey();
                    }
                }
            }
        }
        return null;
    }

    /**
     * 查找匹配请求的value
     *
     * @param requestKey
     * @return
     */
    public static PLRequestInfo getRequestInfo(String requestKey) {
        // 判断配置文件是否有效
        if (Preloader.configInfo != null && Preloader.configInfo.isValid()) {
            Map<String, PLRequestInfo> requests = Preloader.configInfo.getRequests();
            // Returns null both when the key is absent and when the config is missing or invalid,
            // so callers cannot tell these cases apart.
            return requests.get(requestKey);
        }
        return null;
    }

    /**
     * 查找匹配请求的values
     *
     * @param name
     * @return
     */
    public static List<PLRequestInfo> getRequestsByPath(String name) {
        List<PLRequestInfo> requestInfos = new ArrayList<PLRequestInfo>();

        // The do-while(false) block lets each failed step break out to the single return null at
        // the end, so callers get null rather than an empty list.
        do {

            if (Preloader.configInfo == null) {
                break;
            }
            // 判断配置文件是否有效
            if (!Preloader.configInfo.isValid()) {
                break;
            }
            ;

            //通过path查到页面
            Map<String, JSONArray> paths = Preloader.configInfo.getPaths();
            // Example: paths {"/detail":["A","B"]}, pages {"A":["r1"],"B":["r1","r2"]} and
            // requests holding r1 and r2 give [r1, r1, r2] for "/detail": page order and array
            // order are kept and duplicates are not removed.
            JSONArray pages = paths.get(name);
            if (pages == null) break;
            int pageCnt = pages.length();
            if (pages == null || pageCnt == 0) break;
            List<String> pagesList = new ArrayList<String>();
            for (int i = 0; i < pageCnt; i++) {
                // optString turns each element into text, and only empty results are skipped.
                String page = pages.optString(i);
                if (!TextUtils.isEmpty(page)) {
                    pagesList.add(page);
                }
            }
            if (pagesList == null || pagesList.size() == 0) break;

            //页面查到请求
            List<String> requests = new ArrayList<String>();
            Map<String, JSONArray> requestsMap = Preloader.configInfo.getPages();
            for (String key : pagesList) {
                // A page name with no entry in the pages map, or with an empty array, contributes
                // nothing and the loop moves on to the next page.
                JSONArray requestsArray = requestsMap.get(key);
                int reqCnt = requestsArray == null ? 0 : requestsArray.length();
                if (requestsArray == null || reqCnt == 0) continue;
                for (int i = 0; i < reqCnt; i++) {
                    String request = requestsArray.optString(i);
                    if (!TextUtils.isEmpty(request)) {
                        requests.add(request);
                    }
                }
            }

            if (requests == null || requests.size() == 0) break;

            Map<String, PLRequestInfo> requestJSONMap = Preloader.configInfo.getRequests();
            for (String key : requests) {
                // Request keys without a parsed PLRequestInfo, such as ones dropped by
                // parseConfig, are skipped.
                PLRequestInfo requestInfo = requestJSONMap.get(key);
                if (requestInfo != null) {
                    requestInfos.add(requestInfo);
                }
            }

            if (requestInfos == null || requestInfos.size() <= 0) break;

            return requestInfos;
        } while (false);


        return null;
    }

    /**
     * 查找匹配请求的values
     *
     * @param page
     * @return
     */
    public static List<PLRequestInfo> getRequestsByPage(String page) {
        // Same lookup as getRequestsByPath minus its first step: the page name goes straight to
        // its request keys.
        List<PLRequestInfo> requestInfos = new ArrayList<PLRequestInfo>();
        do {
            if (Preloader.configInfo == null) {
                break;
            }
            // 判断配置文件是否有效
            if (!Preloader.configInfo.isValid()) {
                break;
            }

            List<String> requests = new ArrayList<String>();
            Map<String, JSONArray> requestsMap = Preloader.configInfo.getPages();
            // Example: pages {"A":["r1","rX"]} with only r1 in requests gives [r1] for "A"; if
            // neither key resolved, the method would return null.
            JSONArray requestsArray = requestsMap.get(page);
            int reqCnt = requestsArray == null ? 0 : requestsArray.length();
            if (requestsArray == null || reqCnt == 0) break;

            for (int i = 0; i < reqCnt; i++) {
                String request = requestsArray.optString(i);
                if (!TextUtils.isEmpty(request)) {
                    requests.add(request);
                }
            }

            if (requests == null || requests.size() == 0) break;

            Map<String, PLRequestInfo> requestJSONMap = Preloader.configInfo.getRequests();
            for (String key : requests) {
                PLRequestInfo requestInfo = requestJSONMap.get(key);
                if (requestInfo != null) {
                    requestInfos.add(requestInfo);
                }
            }

            if (requestInfos == null || requestInfos.size() <= 0) break;

            return requestInfos;

        } while (false);


        return null;
    }

}
