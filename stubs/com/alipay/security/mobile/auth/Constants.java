// Stand-in for the authenticator framework's Constants: authenticator type, vendor and protocol names.
package com.alipay.security.mobile.auth;

public class Constants {
    public static final int TYPE_FINGERPRINT = 1;
    public static final String VENDOR_SAMSUNG = "samsung";
    public static final String PROTOCOL_TYPE_NNL_FIDO = "nnl_fido";
}
