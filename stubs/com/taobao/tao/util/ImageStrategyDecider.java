// Stand-in for the image CDN's ImageStrategyDecider: picks the URL of an image for a view size.
package com.taobao.tao.util;

public class ImageStrategyDecider {
    /** No size variants are known here: every size is served by the URL as given. */
    public static String a(String url, int width, int height, Object extra) {
        return url;
    }
}
