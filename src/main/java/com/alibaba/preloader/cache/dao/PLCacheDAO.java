/*
 * Wraps one process-wide AVFS cache area named "Preloader" behind the IPLCacheDAO contract, so
 * callers can check, read, write and remove objects by string key. getInstance builds the single
 * instance lazily from a Context, and the constructor sets the cache field to either a real cache
 * or a NoOpAVFSCache fallback; every method afterwards goes through that one field. No method lets
 * a Throwable escape: each catches it, logs under the "Preloader" tag and returns its neutral
 * result (false, null or the supplied default).
 */
package com.alibaba.preloader.cache.dao;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.taobao.alivfssdk.cache.AVFSCacheManager;
import com.taobao.alivfssdk.cache.IAVFSCache;
import com.taobao.alivfssdk.cache.NoOpAVFSCache;

/**
 * 基于AVFS的缓存存储实现
 *
 *
 */
public class PLCacheDAO implements IPLCacheDAO {

    /**
     * Declared volatile so that the double-checked locking in getInstance hands other threads a
     * fully constructed object.
     */
    private static volatile PLCacheDAO instance = null;

    private IAVFSCache cache;

    /**
     * Only the Context passed on the first successful call is used; later calls return the
     * existing instance and ignore their argument.
     */
    public static PLCacheDAO getInstance(Context context) {
        if (instance == null) {
            synchronized (PLCacheDAO.class) {
                if (instance == null) {
                    instance = new PLCacheDAO(context);
                }
            }
        }
        return instance;
    }

    private PLCacheDAO(Context context) {
        try {
            // Any Throwable raised while building the cache, errors as well as exceptions, falls
            // through to the fallback below, so cache is assigned on both paths.
            cache = AVFSCacheManager.a().a("Preloader").a(context.getClassLoader()).a(true);
        } catch (Throwable e) {
            cache = NoOpAVFSCache.a();
        }
    }

    /**
     * 是否存在
     *
     * @param key
     * @return
     */
    @Override
    public boolean containObjectForKey(@NonNull String key) {
        boolean flag = false;

        try {
            if (cache != null) {
                flag = cache.containObjectForKey(key);
            }
        } catch (Throwable e) {
            Log.e("Preloader", "error containObjectForKey", e);
        }

        return flag;
    }

    /**
     * 单个取值
     *
     * @param key
     * @return
     */
    @Nullable
    @Override
    public Object objectForKey(@NonNull String key) {
        Object value = null;

        try {
            if (cache != null) {
                value = cache.objectForKey(key);
            }
        } catch (Throwable e) {
            Log.e("Preloader", "error objectForKey", e);
        }

        return value;
    }

    /**
     * 取值
     *
     * @param key          key值
     * @param defaultValue 默认值
     * @return value
     */
    @Nullable
    @Override
    public Object objectForKey(@NonNull String key, Object defaultValue) {
        try {
            // The fallback cache is skipped here, so with it the caller always gets defaultValue
            // back; a stored null also yields defaultValue, because obj replaces it only when it
            // is non-null.
            if (cache != null && !(cache instanceof NoOpAVFSCache)) {
                if (cache.containObjectForKey(key)) {
                    Object obj = cache.objectForKey(key);
                    if (obj != null) {
                        defaultValue = obj;
                    }
                }
            }
        } catch (Throwable e) {
            Log.e("Preloader", "error objectForKey has default", e);
        }

        return defaultValue;
    }

    /**
     * 单个存值
     *
     * @param key   key
     * @param value value
     * @return 是否成功
     */
    @Override
    public boolean setObjectForKey(@NonNull String key, Object value) {
        boolean success = false;

        try {
            // Writes are refused on the fallback cache, so the result is false there, while the
            // contain, single-argument read and remove methods still call into it.
            if (cache != null && !(cache instanceof NoOpAVFSCache)) {
                success = cache.setObjectForKey(key, value);
            }
        } catch (Throwable e) {
            Log.e("Preloader", "error setObjectForKey", e);
        }

        return success;
    }

    /**
     * 单个删值
     *
     * @param key
     * @return 是否成功
     */
    @Override
    public boolean removeObjectForKey(@NonNull String key) {
        boolean success = false;

        try {
            if (cache != null) {
                success = cache.removeObjectForKey(key);
            }
        } catch (Throwable e) {
            Log.e("Preloader", "error removeObjectForKey", e);
        }

        return success;
    }
}
