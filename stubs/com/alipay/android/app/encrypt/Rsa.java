// Stand-in for the cashier SDK's Rsa: RSA (PKCS#1) encryption under a Base64 X.509 public key, Base64 out.
package com.alipay.android.app.encrypt;

import android.util.Base64;

import com.alipay.android.app.util.LogUtils;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class Rsa {
    /** Null when the key or the cipher fails. */
    public static String encrypt(String content, String key) {
        try {
            PublicKey publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.printException(e);
            return null;
        }
    }
}
