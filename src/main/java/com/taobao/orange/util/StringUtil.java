/*
 * Two string helpers: toLong parses a decimal long, returning 0 for null, empty or unparsable
 * input and logging the parse error, and isBlank reports whether a string is null, empty or only
 * whitespace.
 */
package com.taobao.orange.util;

import android.text.TextUtils;

public class StringUtil {

    public static long toLong(String s) {
        long num = 0;
        try{
            if(!TextUtils.isEmpty(s)){
                num = Long.parseLong(s);
            }
        }catch (Exception e) {
            OLog.error("StringUtil", "parseInt", e);
        }
        return num;
    }

    public static boolean isBlank(String s) {
        if ((s == null) || (s.length() == 0)) {
            return true;
        }
        // Character.isWhitespace decides, so "\t\n" counts as blank.
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
