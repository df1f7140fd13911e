// Stand-in for Security Guard's dynamic (per-device key) encryption.
package com.alibaba.wireless.security.open.dynamicdataencrypt;

import com.alibaba.wireless.security.open.SecException;

public interface IDynamicDataEncryptComponent {
    String dynamicEncrypt(String data) throws SecException;

    String dynamicDecrypt(String data) throws SecException;
}
