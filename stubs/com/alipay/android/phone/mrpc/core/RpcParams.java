// Stand-in for the mobile RPC client's settings: the gateway address.
package com.alipay.android.phone.mrpc.core;

public class RpcParams {
    private String gwUrl;

    /** Sets the gateway address. */
    public void a(String gwUrl) {
        this.gwUrl = gwUrl;
    }

    public String getGwUrl() {
        return gwUrl;
    }
}
