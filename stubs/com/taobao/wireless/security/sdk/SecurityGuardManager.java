// Stand-in for the old Security Guard entry point: its encryption is the new stand-in's, errors give null.
package com.taobao.wireless.security.sdk;

import android.content.Context;

import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;

public class SecurityGuardManager {
    private final com.alibaba.wireless.security.open.SecurityGuardManager manager;

    private SecurityGuardManager(Context context) {
        manager = com.alibaba.wireless.security.open.SecurityGuardManager.getInstance(context);
    }

    public static SecurityGuardManager getInstance(Context context) {
        return new SecurityGuardManager(context);
    }

    public IStaticDataEncryptComponent getStaticDataEncryptComp() {
        return new IStaticDataEncryptComponent() {
            @Override
            public byte[] staticBinarySafeEncryptNoB64(int mode, String key, byte[] data) {
                try {
                    return manager.getStaticDataEncryptComp().staticBinarySafeEncrypt(mode, key, data, "");
                } catch (Exception e) {
                    return null;
                }
            }
        };
    }
}
