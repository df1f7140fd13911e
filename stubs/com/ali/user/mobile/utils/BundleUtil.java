// Stand-in for the login SDK's query-string reader.
package com.ali.user.mobile.utils;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public class BundleUtil {
    /** "a=1&b=2" as a bundle of strings; null for an empty query. */
    public static Bundle serialBundle(String query) {
        if (TextUtils.isEmpty(query)) {
            return null;
        }
        Bundle bundle = new Bundle();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                bundle.putString(pair.substring(0, eq), Uri.decode(pair.substring(eq + 1)));
            }
        }
        return bundle;
    }
}
