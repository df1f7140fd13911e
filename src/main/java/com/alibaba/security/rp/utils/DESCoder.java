/*
 * Decrypts DES/CBC/PKCS5Padding data with a password string: the password's Base64-decoded bytes
 * become the DES key, and its own raw bytes fill the IV. Also turns a string's bytes into a DES
 * key and returns that key's encoding in Base64. The Base64 helpers use Android's DEFAULT flags.
 */
package com.alibaba.security.rp.utils;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public abstract class DESCoder {

    private static Key toKey(byte[] key) throws Exception {
        DESKeySpec dks = new DESKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        return keyFactory.generateSecret(dks);
    }

    public static byte[] decrypt(byte[] data, String password) throws Exception {
        // DESKeySpec reads the first 8 decoded bytes and throws InvalidKeyException when fewer
        // than 8 are present.
        Key k = toKey(base64Decode(password));
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        byte keyiv[] = new byte[8];
        // The IV takes the password's raw bytes, not the decoded ones. A 6-byte password leaves
        // the last 2 IV bytes at 0, and bytes past the eighth are ignored.
        for (int i = 0; i < 8 && i < password.getBytes().length; i++) {
            keyiv[i] = password.getBytes()[i];
        }
        IvParameterSpec iv = new IvParameterSpec(keyiv);
        cipher.init(Cipher.DECRYPT_MODE, k, iv);
        return cipher.doFinal(data);
    }

    public static String deriveKeyString(String key) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = factory.generateSecret(new DESKeySpec(key
                .getBytes()));
        return base64Encode(secretKey.getEncoded());
    }

    public static byte[] base64Decode(String value) {
        return Base64.decode(value, Base64.DEFAULT);
    }

    public static String base64Encode(byte[] bytes) {
        // With DEFAULT, Android inserts line breaks into long output and ends it with a newline.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
