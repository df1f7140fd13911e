package com.alibaba.preloader.cache.dao;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 定义缓存访问接口
 *
 *
 */
public interface IPLCacheDAO {

    /**
     * 是否存在
     *
     * @param key
     * @return
     */
    boolean containObjectForKey(@NonNull String key);

    /**
     * 单个取值
     *
     * @param key
     * @return
     */
    @Nullable
    Object objectForKey(@NonNull String key);

    /**
     * 取值
     *
     * @param key          key值
     * @param defaultValue 默认值
     * @return value
     */
    Object objectForKey(@NonNull String key, Object defaultValue);

    /**
     * 单个存值
     *
     * @param key   key
     * @param value value
     * @return 是否成功
     */
    boolean setObjectForKey(@NonNull String key, Object value);

    /**
     * 单个删值
     *
     * @param key
     * @return 是否成功
     */
    boolean removeObjectForKey(@NonNull String key);
}
