/*
 * Declares the plain key-value contract that CacheManager implements: a presence check, plain and
 * defaulted reads, a write and a remove, with boolean results reporting success.
 */
package com.cyderia.android.base.core.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface IBwCache {
    //是否包含key
    boolean containObjectForKey(@NonNull String key);
    //通过key获取value
    @Nullable
    Object objectForKey(@NonNull String key);
    //通过key获取value,如果没有,返回默认值defaultValue
    Object objectForKey(@NonNull String key, Object defaultValue);
    //存储键值对
    boolean setObjectForKey(@NonNull String key, Object obj);
    //通过key移除
    boolean removeObjectForKey(@NonNull String key);
}
