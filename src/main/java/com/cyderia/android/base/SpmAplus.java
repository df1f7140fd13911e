/*
 * Static helpers for UTAnalytics tracking. updatePageSpm tags a page object with a name and spm
 * values. appendSpm and appendSpmParts add an spm query parameter to a URL that lacks one.
 * sendGoldLog, or sendGoldInfo with a GoldInfo, sends a custom hit built from a fixed property
 * map. Tracker errors are swallowed in both sending paths, so failures never reach callers.
 */
package com.cyderia.android.base;

import android.text.TextUtils;

import com.ut.mini.UTAnalytics;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SpmAplus {
    /**
     * Holds the five arguments of sendGoldLog so that sendGoldInfo can forward them in one object.
     */
    public static class GoldInfo {
        String logKey;
        String gmKey;
        String goKey;
        String checksum;
        String spm;
        public GoldInfo(String logKey, String gmKey, String goKey, String checksum, String spm) {
            this.logKey = logKey;
            this.gmKey = gmKey;
            this.goKey = goKey;
            this.checksum = checksum;
            this.spm = spm;
        }
    }

    public static void updatePageSpm(Object pageObj, String pageName, String spmCnt, String spmUrl) {
        if (TextUtils.isEmpty(pageName)) {
            pageName = "Page_tbzapp";
        }
        Map<String, String> argMap = new HashMap<>();
        argMap.put("spm-cnt", TextUtils.isEmpty(spmCnt) ? "0.0.0.0" : spmCnt);
        argMap.put("spm-url", TextUtils.isEmpty(spmUrl) ? "0.0.0.0" : spmUrl);
        try {
            UTAnalytics.a().e().c(pageObj, pageName);
            UTAnalytics.a().e().a(pageObj, argMap);
        } catch (Throwable p) {

        }
    }

    /**
     * Example with spmAb "1.2": "a.com/x?id=1" becomes "a.com/x?id=1&spm=1.2" and "a.com/x"
     * becomes "a.com/x?spm=1.2". Null, empty or any URL already containing "spm=" is returned
     * unchanged.
     */
    public static String appendSpm(String url, String spmAb) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.contains("spm=")) {
                if (url.contains("?")) {
                    url += "&spm=" + spmAb;
                } else {
                    url += "?spm=" + spmAb;
                }
            }
        }
        return url;
    }

    public static String appendSpmParts(String url, String spmA, String spmB) {
        // Example: "a" and "b" give "a.b". A null part is joined as the text "null".
        String spmAb = spmA + '.' + spmB;
        return appendSpm(url, spmAb);
    }

    public static void sendGoldLog(String logKey, String gmKey, String goKey, String checksum, String spm) {
        // The same spm value is stored under three keys: spm, spm-cnt and spmcnt.
        Map<String, String> mapPropertys = new HashMap();
        mapPropertys.put("logkey", logKey);
        mapPropertys.put("chksum", checksum);
        mapPropertys.put("autosend", "1");
        mapPropertys.put("spm",spm);
        mapPropertys.put("spm-cnt",spm);
        mapPropertys.put("spmcnt",spm);
        mapPropertys.put("url","http://tbz-native-page");
        mapPropertys.put("extendargs", "{}");
        mapPropertys.put("cna", "");
        mapPropertys.put("_is_g2u_","1");
        mapPropertys.put("isonepage","0");
        try {
            JSONObject logCtx = new JSONObject();
            logCtx.put("gmkey", gmKey);
            logCtx.put("gokey", goKey);
            // gmKey and goKey travel together as a JSON string under "_lka".
            mapPropertys.put("_lka", logCtx.toString());
            // 曝光日志用2201，其余用2101
            if ("EXP".equals(gmKey)) {
                UTOriginalCustomHitBuilder customHitBuilder = new UTOriginalCustomHitBuilder("http://tbz-native-page", 2201, logKey, "", "", mapPropertys);
                UTAnalytics.a().e().send(customHitBuilder.a());
            } else {
                // Any gmKey other than exactly "EXP", including null or lowercase "exp", is sent
                // with 2101.
                UTOriginalCustomHitBuilder customHitBuilder = new UTOriginalCustomHitBuilder("http://tbz-native-page", 2101, logKey, "", "", mapPropertys);
                UTAnalytics.a().e().send(customHitBuilder.a());
            }
        } catch (Exception alipayLogError) {
        }
    }

    public static void sendGoldInfo(GoldInfo goldInfo) {
        // A null goldInfo is ignored without sending anything.
        if (goldInfo != null) {
            sendGoldLog(goldInfo.logKey, goldInfo.gmKey,
                goldInfo.goKey, goldInfo.checksum, goldInfo.spm);
        }
    }
}
