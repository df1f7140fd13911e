// Stand-in for Weex's WXUtils: number parsing.
package com.taobao.weex.utils;

public class WXUtils {
    public static float getFloat(Object value) {
        if (value == null) {
            return Float.NaN;
        }
        try {
            return Float.parseFloat(value.toString().trim());
        } catch (NumberFormatException e) {
            return Float.NaN;
        }
    }
}
