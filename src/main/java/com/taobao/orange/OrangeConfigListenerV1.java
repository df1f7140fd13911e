/*
 * Told, per namespace, when its config changes, cache loads included.
 */
package com.taobao.orange;

/**
 * 配置更新监听器：命名空间更新时回调，fromCache 表示配置来自本地缓存
 */
public interface OrangeConfigListenerV1 {
    void onConfigUpdate(String namespace, boolean fromCache);
}
