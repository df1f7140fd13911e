// Stand-in for the login SDK's string checks.
package com.ali.user.mobile.utils;

public class StringUtil {
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }
}
