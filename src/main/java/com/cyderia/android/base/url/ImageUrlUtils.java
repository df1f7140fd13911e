package com.cyderia.android.base.url;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.dom.WXImageQuality;

/**
 * 图片CDN地址工具：按显示尺寸和质量给CDN图片加后缀，例如 "a.jpg" 变为 "a.jpg_200x100q75.jpg_.webp"。
 * Only images on the image CDN (alicdn.com) are changed; any other URL is returned as it is.
 */
public class ImageUrlUtils {

    private static final String CDN_HOST = "alicdn.com";

    /**
     * Sizes the image to the view: its measured size, else its layout size; with neither known
     * the size part is left out.
     */
    public static String getUrlForView(View view, String url, WXImageQuality quality, boolean webp) {
        int width = 0;
        int height = 0;
        if (view != null) {
            width = view.getWidth();
            height = view.getHeight();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Layout sizes may be MATCH_PARENT (-1) or WRAP_CONTENT (-2); both are 0 or less and
            // drop the size part.
            if ((width <= 0 || height <= 0) && params != null) {
                width = params.width;
                height = params.height;
            }
        }
        // Note the argument order: height comes before width.
        return getUrlForSize(height, width, url, quality, webp);
    }

    public static String getUrlForSize(int height, int width, String url, WXImageQuality quality, boolean webp) {
        // Null or empty URLs are returned unchanged.
        if (TextUtils.isEmpty(url) || !url.contains(CDN_HOST)) {
            return url;
        }
        String query = "";
        int queryIndex = url.indexOf('?');
        if (queryIndex >= 0) {
            // The query is cut off and appended again at the end, e.g. "a.jpg?x=1" becomes
            // "a.jpg_200x100q75.jpg_.webp?x=1".
            query = url.substring(queryIndex);
            url = url.substring(0, queryIndex);
        }
        // a URL that already carries a suffix is kept
        if (url.endsWith("_.webp") || url.matches(".*_(\\d+x\\d+)?(q\\d+)?\\.jpg$")) {
            return url + query;
        }
        StringBuilder suffix = new StringBuilder();
        // Both sides must be known; one alone leaves the size out.
        if (width > 0 && height > 0) {
            suffix.append(width).append('x').append(height);
        }
        int q = qualityOf(quality);
        if (q > 0) {
            suffix.append('q').append(q);
        }
        StringBuilder result = new StringBuilder(url);
        if (suffix.length() > 0) {
            // With neither size nor quality there is no .jpg part; webp alone gives "a.jpg_.webp".
            result.append('_').append(suffix).append(".jpg");
        }
        if (webp) {
            result.append("_.webp");
        }
        return result.append(query).toString();
    }

    private static int qualityOf(WXImageQuality quality) {
        if (quality == null) {
            return 0;
        }
        switch (quality) {
            case LOW:
                return 50;
            case NORMAL:
                return 75;
            case HIGH:
                return 90;
            // Any other quality adds no q part.
            default:
                return 0;
        }
    }
}
