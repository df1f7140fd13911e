// Stand-in for AliVFS's cache manager: one cache per module name.
package com.taobao.alivfssdk.cache;

import java.util.HashMap;
import java.util.Map;

public class AVFSCacheManager {
    private static final AVFSCacheManager instance = new AVFSCacheManager();
    private final Map<String, AVFSCache> caches = new HashMap<>();

    public static AVFSCacheManager a() {
        return instance;
    }

    /** The cache of a module. */
    public synchronized AVFSCache a(String module) {
        AVFSCache cache = caches.get(module);
        if (cache == null) {
            cache = new AVFSCache();
            caches.put(module, cache);
        }
        return cache;
    }

    /** The default module's cache. */
    public AVFSCache b() {
        return a("default");
    }
}
