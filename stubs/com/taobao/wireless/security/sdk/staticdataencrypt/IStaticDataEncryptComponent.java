// Stand-in for the old Security Guard's static encryption.
package com.taobao.wireless.security.sdk.staticdataencrypt;

public interface IStaticDataEncryptComponent {
    byte[] staticBinarySafeEncryptNoB64(int mode, String key, byte[] data);
}
