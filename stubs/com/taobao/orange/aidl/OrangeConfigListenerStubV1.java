// Stand-in for the config centre's listener wrapper: hands updates to the app's listener.
package com.taobao.orange.aidl;

import com.taobao.orange.OrangeConfigListenerV1;

public class OrangeConfigListenerStubV1 extends ParcelableConfigListenerV1.Stub {
    private final OrangeConfigListenerV1 listener;

    public OrangeConfigListenerStubV1(OrangeConfigListenerV1 listener) {
        this.listener = listener;
    }

    @Override
    public void onConfigUpdate(String namespace, boolean fromCache) {
        if (listener != null) {
            listener.onConfigUpdate(namespace, fromCache);
        }
    }
}
