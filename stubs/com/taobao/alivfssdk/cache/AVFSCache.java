// Stand-in for AliVFS's per-module cache: a key/value store held in memory for the process.
package com.taobao.alivfssdk.cache;

import java.util.concurrent.ConcurrentHashMap;

public class AVFSCache implements IAVFSCache {
    private final ConcurrentHashMap<String, Object> store = new ConcurrentHashMap<>();
    private ClassLoader classLoader;

    /** Sets the class loader for stored objects. */
    public AVFSCache a(ClassLoader classLoader) {
        this.classLoader = classLoader;
        return this;
    }

    /** The store (SQL-backed or not: one store here). */
    public IAVFSCache a(boolean sql) {
        return this;
    }

    @Override
    public boolean containObjectForKey(String key) {
        return store.containsKey(key);
    }

    @Override
    public Object objectForKey(String key) {
        return store.get(key);
    }

    @Override
    public boolean setObjectForKey(String key, Object value) {
        if (value == null) {
            return store.remove(key) != null;
        }
        store.put(key, value);
        return true;
    }

    @Override
    public boolean removeObjectForKey(String key) {
        return store.remove(key) != null;
    }
}
