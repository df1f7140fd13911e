/*
 * Config-centre contract: init with a context, listen per namespace, read a single value with a
 * default or a whole group as a map, and report foreground and background changes.
 */
package com.taobao.orange;

import android.content.Context;

import com.taobao.orange.aidl.ParcelableConfigListener;

import java.util.Map;

/**
 * 配置中心接口
 */
public interface IConfigInterface {
    void init(Context context);

    void registerListener(String[] namespaces, ParcelableConfigListener listener);

    void unregisterListener(String[] namespaces);

    String getConfig(String groupName, String key, String defaultStr);

    Map<String, String> getConfigs(String groupName);

    void enterForeground();

    void enterBackground();
}
