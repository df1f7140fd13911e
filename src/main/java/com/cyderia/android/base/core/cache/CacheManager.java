/*
 * Holds one process-wide IAVFSCache and wraps each call in a catch of Throwable that logs the
 * error and returns false, null or the given default. If building the cache throws, a
 * NoOpAVFSCache is used instead. In that mode the defaulted read and the write send only
 * "time_off_set" to SPHelper's stored long. Other keys then get the default or false, while the
 * contain, plain read and remove calls still go to the no-op cache.
 */
package com.cyderia.android.base.core.cache;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cyderia.android.base.core.Logger;
import com.cyderia.android.utils.SPHelper;
import com.taobao.alivfssdk.cache.AVFSCacheManager;
import com.taobao.alivfssdk.cache.IAVFSCache;
import com.taobao.alivfssdk.cache.NoOpAVFSCache;

/**
 * 缓存管理类
 */
public class CacheManager implements IBwCache {
    private static volatile CacheManager instance = null;
    private IAVFSCache avfsCache;

    public static CacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager(context);
                }
            }
        }
        return instance;
    }

    private CacheManager(Context context) {
        try {
            // Any failure in this chain, including an Error raised while loading the library,
            // falls back to the no-op cache instead of failing construction.
            avfsCache = AVFSCacheManager.a().b().a(context.getClassLoader()).a(true);
        } catch (Throwable e) {
            avfsCache = NoOpAVFSCache.a();
        }
    }

    @Override
    public boolean containObjectForKey(@NonNull String key) {
        boolean result = false;
        try {
            if (avfsCache != null) {
                result = avfsCache.containObjectForKey(key);
            }
        } catch (Throwable e) {
            Logger.logError("CacheManager", e.toString());
        }
        return result;
    }

    @Override
    @Nullable
    public Object objectForKey(@NonNull String key) {
        Object result = null;
        try {
            if (avfsCache != null) {
                result = avfsCache.objectForKey(key);
            }
        } catch (Throwable e) {
            Logger.logError("CacheManager", e.toString());
        }
        return result;
    }

    @Override
    @Nullable
    public Object objectForKey(@NonNull String key, Object defaultValue) {
        Object result = defaultValue;
        try {
            // Checking presence first means a missing key and a stored null both yield
            // defaultValue, and only a non-null stored value replaces it.
            if (avfsCache != null && !(avfsCache instanceof NoOpAVFSCache)) {
                boolean containObjectForKey = avfsCache.containObjectForKey(key);
                if (containObjectForKey) {
                    Object value = avfsCache.objectForKey(key);
                    if (value != null) {
                        result = value;
                    }
                } else {
                    result = defaultValue;
                }
            }else {
                // This lets the time offset survive without AVFS, matching the SPHelper path in
                // BwCacheUtil.
                if ("time_off_set".equals(key)) {
                    return SPHelper.getDefaultLong(key);
                }
            }
        } catch (Throwable e) {
            Logger.logError("CacheManager", e.toString());
        }
        return result;
    }

    @Override
    public boolean setObjectForKey(@NonNull String key, Object obj) {
        boolean result = false;
        try {
            if (avfsCache != null && !(avfsCache instanceof NoOpAVFSCache)) {
                result = avfsCache.setObjectForKey(key, obj);
            }else {
                if ("time_off_set".equals(key)){
                    // A non-Long obj throws ClassCastException here, which the catch logs, and the
                    // method returns false.
                    SPHelper.putDefaultLong(key, (Long) obj);
                    return true;
                }
            }
        } catch (Throwable e) {
            Logger.logError("CacheManager", e.toString());
        }
        return result;
    }

    @Override
    public boolean removeObjectForKey(@NonNull String key) {
        boolean result = false;
        try {
            if (avfsCache != null) {
                result = avfsCache.removeObjectForKey(key);
            }
        } catch (Throwable e) {
            Logger.logError("CacheManager", e.toString());
        }
        return result;
    }
}
