/*
 * Hashes the UTF-8 bytes of a text with MD5; any failure, a null text included, gives null.
 */
package com.alibaba.security.biometrics.build;

import java.security.MessageDigest;

/**
 * MD5 of a text, as lower-case hex.
 */
public class Md5HexUtil {

    public static String md5Hex(String text) {
        try {
            return HexUtil.bytesToHex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            return null;
        }
    }
}
