/*
 * Encrypts UTF-8 text to Base64 and decrypts Base64 back to UTF-8 text through one shared routine,
 * which picks the output form from the cipher mode.
 */
package com.alipay.android.app.statistic;

import android.util.Base64;

import com.alipay.android.app.util.LogUtils;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES加解密: DESede/ECB/PKCS5Padding under the 24-byte key, Base64 text. Null when it fails.
 */
public class TriDesImpl {
    private static String run(int mode, String key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DESede")
                .generateSecret(new DESedeKeySpec(key.getBytes("UTF-8"))));
        byte[] out = cipher.doFinal(data);
        return mode == Cipher.ENCRYPT_MODE ? Base64.encodeToString(out, Base64.NO_WRAP) : new String(out, "UTF-8");
    }

    public static String encrypt(String key, String value) {
        try {
            return run(Cipher.ENCRYPT_MODE, key, value.getBytes("UTF-8"));
        } catch (Exception e) {
            LogUtils.printException(e);
            return null;
        }
    }

    public static String decrypt(String key, String value) {
        try {
            // A null key or value, bad Base64 or bad padding all end in the catch below.
            return run(Cipher.DECRYPT_MODE, key, Base64.decode(value, Base64.DEFAULT));
        } catch (Exception e) {
            LogUtils.printException(e);
            return null;
        }
    }
}
