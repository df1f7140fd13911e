/*
 * Throws the supplied exception when the object is null, otherwise does nothing.
 */
package com.cyderia.android.base.weex.util;

public class AssertUtil {

    public static <T extends Exception> void throwIfNull(Object object, T e) throws T {
        if (object == null) {
            throw e;
        }
    }
}
