/*
 * Mirrors the key-value contract of IBwCache, but the write takes a clearable flag. It adds
 * clearCache, which drops keys written with that flag. BwCacheUtil implements it on top of an
 * IBwCache.
 */
package com.cyderia.android.base.core.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface IBwCacheWithClear {
    //是否包含key
    boolean containObjectForKey(@NonNull String key);
    //通过key获取value
    @Nullable
    Object objectForKey(@NonNull String key);
    //通过key获取value,如果没有,返回默认值defaultValue
    Object objectForKey(@NonNull String key, Object defaultValue);
    //存储键值对,带是否需要被清除
    boolean setObjectForKey(@NonNull String key, Object obj, boolean clearable);
    //通过key移除
    boolean removeObjectForKey(@NonNull String key);
    //清除已经标注为需要清除的
    boolean clearCache();
}
