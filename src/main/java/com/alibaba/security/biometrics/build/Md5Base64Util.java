package com.alibaba.security.biometrics.build;

import android.util.Base64;

import java.security.MessageDigest;

/**
 * MD5 of bytes, as base64 without line breaks.
 */
public class Md5Base64Util {

    public static String md5Base64(byte[] data) {
        try {
            // 16 digest bytes become 24 base64 characters. Null data throws inside the try, so it
            // returns null.
            return Base64.encodeToString(MessageDigest.getInstance("MD5").digest(data), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
