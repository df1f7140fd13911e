// Stand-in for the config centre's service implementation: each call goes to the in-process ConfigCenter.
package com.taobao.orange.aidl;

import android.content.Context;

import com.taobao.orange.ConfigCenter;

import java.util.Map;

public class OrangeApiServiceStub extends IOrangeApiService.Stub {
    private final Context context;

    public OrangeApiServiceStub(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        ConfigCenter.getInstance().init(context);
    }

    @Override
    public void addFail(String namespace) {
        ConfigCenter.getInstance().recordFailure(namespace);
    }

    @Override
    public void registerListenerV1(String[] namespaces, ParcelableConfigListenerV1 listener) {
        ConfigCenter.getInstance().registerListenerV1(namespaces, listener);
    }

    @Override
    public void unregisterListener(String[] namespaces) {
        ConfigCenter.getInstance().unregisterListener(namespaces);
    }

    @Override
    public String getConfig(String namespace, String key, String defaultValue) {
        return ConfigCenter.getInstance().getConfig(namespace, key, defaultValue);
    }

    @Override
    public Map<String, String> getConfigs(String namespace) {
        return ConfigCenter.getInstance().getConfigs(namespace);
    }
}
