/*
 * Wraps the shared CacheManager in a synchronized singleton whose writes can be marked clearable.
 * Each clearable write records its key in a list stored in the cache itself under
 * "clearable_keys". clearCache removes every listed key and stores back only the keys it could not
 * remove. When the wrapped cache is null, only "time_off_set" is served, through SPHelper's stored
 * long; other calls return false, null or the default.
 */
package com.cyderia.android.base.core.cache;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cyderia.android.utils.SPHelper;

import java.util.ArrayList;

public class BwCacheUtil implements IBwCacheWithClear {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile BwCacheUtil instance = null;
    private IBwCache cache;

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static BwCacheUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (BwCacheUtil.class) {
                if (instance == null) {
                    instance = new BwCacheUtil(context);
                }
            }
        }
        return instance;
    }

    private BwCacheUtil(Context context) {
        cache = CacheManager.getInstance(context);
    }

    @Override
    public synchronized boolean containObjectForKey(@NonNull String key) {
        if (cache == null) {
            return false;
        }
        return cache.containObjectForKey(key);
    }

    @Override
    @Nullable
    public synchronized Object objectForKey(@NonNull String key) {
        if (cache == null) {
            return null;
        }
        return cache.objectForKey(key);
    }

    @Override
    public synchronized Object objectForKey(@NonNull String key, Object defaultValue) {
        if (cache == null) {
            if ("time_off_set".equals(key)){
                return SPHelper.getDefaultLong(key);
            }
        } else {
            return cache.objectForKey(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public synchronized boolean setObjectForKey(@NonNull String key, Object obj, boolean clearable) {
        if (cache == null) {
            if ("time_off_set".equals(key)){
                SPHelper.putDefaultLong(key, (Long) obj);
                return true;
            }
            return false;
        } else {
            boolean result = cache.setObjectForKey(key, obj);
            if (result && clearable) {
                // The whole list is read, changed and written back, so a duplicate key is recorded
                // only once. The synchronized methods stop two writers in this class from losing
                // each other's key.
                ArrayList<String> list = (ArrayList<String>) cache.objectForKey("clearable_keys", new ArrayList<String>());
                if (!list.contains(key)) {
                    list.add(key);
                    cache.setObjectForKey("clearable_keys", list);
                }
            }
            return result;
        }
    }

    @Override
    public synchronized boolean removeObjectForKey(@NonNull String key) {
        if (cache == null) {
            return false;
        }
        return cache.removeObjectForKey(key);
    }

    @Override
    public synchronized boolean clearCache() {
        return clearClearableKeys();
    }

    private boolean clearClearableKeys() {
        boolean result = false;
        if (cache != null) {
            ArrayList<String> list = (ArrayList<String>) cache.objectForKey("clearable_keys", new ArrayList<String>());
            // Removals go to a copy so the loop can walk the original list without a
            // ConcurrentModificationException.
            ArrayList<String> newList = new ArrayList<>(list);
            int i = 0;
            for (String item : list) {
                if (cache.removeObjectForKey(item)) {
                    i++;
                    newList.remove(item);
                }
            }
            cache.setObjectForKey("clearable_keys", newList);
            // True only if every listed key was removed. For example, if 2 of 3 removals succeed,
            // 1 key stays listed and the result is false. An empty list gives 0 >= 0, which is
            // true.
            if (i >= list.size()) {
                result = true;
            }
        }
        return result;
    }
}
