// Stand-in for AliVFS's cache manager: one on-disk cache per module under <files>/alivfs/<module>.
package com.taobao.alivfssdk.cache;

import android.app.Application;

import com.taobao.alivfsadapter.AVFSAdapterManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AVFSCacheManager {
    private static final String DEFAULT_MODULE = "default";
    private static final AVFSCacheManager instance = new AVFSCacheManager();
    private final Map<String, AVFSCache> caches = new HashMap<>();

    public static AVFSCacheManager a() {
        return instance;
    }

    /** The cache of the given module; throws IllegalStateException before the adapter is set up. */
    public synchronized AVFSCache a(String module) {
        Application application = AVFSAdapterManager.a().b();
        if (application == null) {
            throw new IllegalStateException("AVFSAdapterManager not set up");
        }
        File dir = new File(new File(application.getFilesDir(), "alivfs"), module);
        AVFSCache cache = caches.get(dir.getPath());
        if (cache == null) {
            cache = new AVFSCache(dir);
            caches.put(dir.getPath(), cache);
        }
        return cache;
    }

    /** The default module's cache. */
    public AVFSCache b() {
        return a(DEFAULT_MODULE);
    }
}
