/*
 * Checks whether a URL matches any entry in a pipe-separated list of URLs. Each entry and the
 * candidate are URL-decoded as UTF-8 and parsed. They count as the same when host and path are
 * equal and every query parameter of the list entry has the same value in the candidate.
 */
package com.cyderia.android.base.business.multigame;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Set;

public class MultiGameUtils {

    /**
     * 判断源字符串和传参字符串中是否有一样的
     */
    public static boolean matchAnyUrl(String sourceUrl, String matchUrl) {
        // split takes a regex, so the pipe is escaped; e.g. "a|b" gives two entries, checked in
        // order until one matches.
        String[] urlArray = sourceUrl.split("\\|");
        for(int i = 0; i < urlArray.length; i++) {
            if(isSameUrl(urlArray[i], matchUrl)) {
                return true;
            }
        }
        return false;
    }
    /**
     * 判断两个URL是否相同 (host、path、query都相同就算相等)
     */
    private static boolean isSameUrl(String url1, String url2) {
        try {
            Uri uri = Uri.parse(URLDecoder.decode(url1, "UTF-8"));
            Uri matchUri = Uri.parse(URLDecoder.decode(url2, "UTF-8"));

            if (uri == null || matchUri == null) {
                return false;
            }

            String uriHost = uri.getHost();
            String matchUriHost = matchUri.getHost();

            // A missing host on either side counts as no match, so host-less URLs never match.
            if ((uriHost == null) || (matchUriHost == null) || !uriHost.equals(matchUriHost)) {
                return false;
            }
            String uriPath = uri.getPath();
            String matchUriPath = matchUri.getPath();
            if (!uriPath.equals(matchUriPath)) {
                return false;
            } else {
                // Only the list entry's parameter names are compared, so extra candidate
                // parameters are ignored: an entry with ?id=1 matches a candidate with
                // ?id=1&from=x, but not the reverse, where the missing from gives null.
                Set<String> names = uri.getQueryParameterNames();

                for (String name : names) {
                    String uriParam = uri.getQueryParameter(name);
                    String matchParam = matchUri.getQueryParameter(name);
                    if (!uriParam.equals(matchParam)) {
                        return false;
                    }
                }
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // A malformed percent escape makes URLDecoder throw IllegalArgumentException, which is
            // treated as no match.
            return false;
        }
        return true;
    }

}
