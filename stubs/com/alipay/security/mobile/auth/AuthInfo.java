// Stand-in for the authenticator framework's AuthInfo: what an authenticator is.
package com.alipay.security.mobile.auth;

public class AuthInfo {
    public final int type;
    public final String vendor;
    public final String protocol;
    public final int version;
    public final String model;

    public AuthInfo(int type, String vendor, String protocol, int version, String model) {
        this.type = type;
        this.vendor = vendor;
        this.protocol = protocol;
        this.version = version;
        this.model = model;
    }
}
