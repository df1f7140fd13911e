/*
 * Holds static bit-flag helpers.
 */
package com.alibaba.poplayer.utils.libs;

/**
 * Static utility functions.
 */
public class Utils {

    public static boolean hasFlags(int flags, int field) {
        // True only when every bit of field is set in flags, e.g. flags 6, field 2 gives true;
        // field 0 always gives true.
        return (flags & field) == field;
    }

}
