// Stand-in for the cashier SDK's GlobalConstant: its gateway, local data file and the key passwords are encrypted with.
package com.alipay.android.app.pay;

public class GlobalConstant {
    /** The cashier's public key (X.509, Base64); the stand-in cashier holds its private half. */
    public static String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC1878ql6n46eH3DTDnWokuv+1f0KJfLqxdTKwg+wrNiVoyjaekYAG5v/0Q9TmV/vbSSxDwNgNkIBqNYuSDPhwExHviUu8T6VyhmXv/q8dxltsIXCv8Uc2ykzGU3R7q6IssGC23VNtqXdLyjzSvESGLtBXFxFndsllJwwNz8XNvGQIDAQAB";
    /** Set from the raw "msp" properties by MspAssistUtil.loadProperties. */
    public static String gatewayUrl;
    public static String localDataPath;
}
