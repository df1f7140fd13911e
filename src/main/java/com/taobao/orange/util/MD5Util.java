package com.taobao.orange.util;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * MD5 工具
 */
public class MD5Util {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes, 32 characters; null for null input.
     */
    public static String md5(String content) {
        if (content == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(Charset.forName("UTF-8")));
            // Signum 1 keeps the number non-negative, and %032x pads leading zeros. A digest
            // starting with 0x0a still gives 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            OLog.error("MD5Util", "md5", e);
            return null;
        }
    }
}
