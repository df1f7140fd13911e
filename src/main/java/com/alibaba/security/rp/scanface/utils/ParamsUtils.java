/*
 * Treats a string as empty only when it is null or zero-length, so whitespace counts as content.
 */
package com.alibaba.security.rp.scanface.utils;

public class ParamsUtils {
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
