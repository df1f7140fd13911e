// Stand-in for the login SDK's MD5 text.
package com.ali.user.mobile.utils;

import java.security.MessageDigest;

public class MD5Util {
    public static String getMD5(String text) {
        if (text == null) {
            return null;
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
