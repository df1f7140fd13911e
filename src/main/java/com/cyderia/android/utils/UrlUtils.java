/*
 * Turns a URL that may lack a scheme into a full URL by adding an http or https prefix.
 */
package com.cyderia.android.utils;

import android.text.TextUtils;

/**
 * URL处理工具类
 *
 */
public class UrlUtils {

    /**
     * 得到完整的URL
     */
    public static String toFullUrl(String url, boolean useHttps) {
        // A null or empty input returns null.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // URLs that already start with http:, https: or alibwapp: are returned unchanged.
        if (url.startsWith("https:") || url.startsWith("http:") || url.startsWith("alibwapp:")) {
            return url;
        } else {
            if (url.startsWith("//")) {
                return useHttps ? "https:" + url : "http:" + url;
            } else {
                return useHttps ? "https://" + url : "http://" + url;
            }
        }
    }

}
