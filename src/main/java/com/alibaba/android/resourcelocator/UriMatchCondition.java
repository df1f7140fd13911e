/*
 * Converts a configured match-type word to the integer codes used by AbstractProcessor and
 * MatchHelper.
 */
package com.alibaba.android.resourcelocator;

import android.text.TextUtils;

public class UriMatchCondition {
    /* maps a config value to a match type: all 1, scheme 2, host 3, dir 4, path 5; -1 otherwise */
    public static int parse(String config) {
        int key = -1;
        // Null or empty gives -1; the comparison ignores case, so "DIR" gives 4.
        if (!TextUtils.isEmpty(config)) {
            if (config.equalsIgnoreCase("all")) {
                key = 1;
            } else if (config.equalsIgnoreCase("scheme")) {
                key = 2;
            } else if (config.equalsIgnoreCase("host")) {
                key = 3;
            } else if (config.equalsIgnoreCase("dir")) {
                key = 4;
            } else if (config.equalsIgnoreCase("path")) {
                key = 5;
            }
        }
        return key;
    }
}
