// Stand-in for Security Guard: app keys from the app's assets (security_guard/static_data.properties, "appkey.<index>"), AES encryption in place of its native code.
package com.alibaba.wireless.security.open;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.alibaba.wireless.security.open.dynamicdataencrypt.IDynamicDataEncryptComponent;
import com.alibaba.wireless.security.open.initialize.IInitializeComponent;
import com.alibaba.wireless.security.open.staticdataencrypt.IStaticDataEncryptComponent;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SecurityGuardManager {
    private static final String TAG = "SecurityGuard";
    static final String STATIC_DATA = "security_guard/static_data.properties";
    private static SecurityGuardManager instance;

    private final Context context;
    private Properties staticData;

    private SecurityGuardManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SecurityGuardManager getInstance(Context context) {
        if (instance == null) {
            instance = new SecurityGuardManager(context);
        }
        return instance;
    }

    public static IInitializeComponent getInitializer() {
        return new IInitializeComponent() {
            @Override
            public int initialize(Context context) throws SecException {
                getInstance(context).loadStaticData();
                Log.i(TAG, "initialized");
                return 0;
            }
        };
    }

    synchronized Properties loadStaticData() throws SecException {
        if (staticData == null) {
            Properties p = new Properties();
            try (InputStream in = context.getAssets().open(STATIC_DATA)) {
                p.load(in);
            } catch (Exception e) {
                throw new SecException("no static data: " + e, 1);
            }
            staticData = p;
        }
        return staticData;
    }

    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return new IStaticDataStoreComponent() {
            @Override
            public String getAppKeyByIndex(int index, String authCode) throws SecException {
                return loadStaticData().getProperty("appkey." + index);
            }
        };
    }

    public IStaticDataEncryptComponent getStaticDataEncryptComp() {
        return new IStaticDataEncryptComponent() {
            @Override
            public String staticSafeEncrypt(int mode, String key, String data, String authCode) throws SecException {
                byte[] out = crypt(Cipher.ENCRYPT_MODE, key, data.getBytes(StandardCharsets.UTF_8));
                return Base64.encodeToString(out, Base64.NO_WRAP);
            }

            @Override
            public String staticSafeDecrypt(int mode, String key, String data, String authCode) throws SecException {
                byte[] out = crypt(Cipher.DECRYPT_MODE, key, Base64.decode(data, Base64.NO_WRAP));
                return new String(out, StandardCharsets.UTF_8);
            }

            @Override
            public byte[] staticBinarySafeEncrypt(int mode, String key, byte[] data, String authCode) throws SecException {
                return crypt(Cipher.ENCRYPT_MODE, key, data);
            }

            @Override
            public byte[] staticBinarySafeDecrypt(int mode, String key, byte[] data, String authCode) throws SecException {
                return crypt(Cipher.DECRYPT_MODE, key, data);
            }
        };
    }

    public IDynamicDataEncryptComponent getDynamicDataEncryptComp() {
        return new IDynamicDataEncryptComponent() {
            @Override
            public String dynamicEncrypt(String data) throws SecException {
                byte[] out = crypt(Cipher.ENCRYPT_MODE, deviceKey(), data.getBytes(StandardCharsets.UTF_8));
                return Base64.encodeToString(out, Base64.NO_WRAP);
            }

            @Override
            public String dynamicDecrypt(String data) throws SecException {
                byte[] out = crypt(Cipher.DECRYPT_MODE, deviceKey(), Base64.decode(data, Base64.NO_WRAP));
                return new String(out, StandardCharsets.UTF_8);
            }
        };
    }

    /** A random key made once on this device. */
    private synchronized String deviceKey() {
        SharedPreferences sp = context.getSharedPreferences("security_guard", Context.MODE_PRIVATE);
        String key = sp.getString("device_key", null);
        if (key == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            key = Base64.encodeToString(bytes, Base64.NO_WRAP);
            sp.edit().putString("device_key", key).apply();
        }
        return key;
    }

    static byte[] crypt(int cipherMode, String key, byte[] data) throws SecException {
        if (key == null || data == null) {
            throw new SecException("null key or data", 2);
        }
        try {
            byte[] k = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(cipherMode, new SecretKeySpec(k, 0, 16, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new SecException(e.toString(), 3);
        }
    }
}
