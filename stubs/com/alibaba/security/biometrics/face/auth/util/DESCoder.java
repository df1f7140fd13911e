// Stand-in for the liveness SDK's DES coder: encrypts saved images the way the verification SDK decrypts them (DES/CBC/PKCS5, base64 key, IV from the key text).
package com.alibaba.security.biometrics.face.auth.util;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DESCoder {
    /** The key and its IV, from the base64 key text. */
    public static class KeyIv {
        final Key key;
        final IvParameterSpec iv;

        KeyIv(Key key, IvParameterSpec iv) {
            this.key = key;
            this.iv = iv;
        }
    }

    public static KeyIv toKey(String password) throws Exception {
        Key key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(Base64.decode(password, Base64.DEFAULT)));
        byte[] keyiv = new byte[8];
        byte[] text = password.getBytes();
        System.arraycopy(text, 0, keyiv, 0, Math.min(8, text.length));
        return new KeyIv(key, new IvParameterSpec(keyiv));
    }

    public static byte[] encrypt(byte[] data, KeyIv key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key.key, key.iv);
        return cipher.doFinal(data);
    }
}
