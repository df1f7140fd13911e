/*
 * Emptiness checks that accept null: a null string counts as empty, like one of length zero.
 */
package com.alibaba.motu.crashreporter.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
