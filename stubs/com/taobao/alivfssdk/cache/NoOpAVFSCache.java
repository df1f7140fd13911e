// Stand-in for AliVFS's empty cache, used where no store could be opened: holds nothing.
package com.taobao.alivfssdk.cache;

public class NoOpAVFSCache implements IAVFSCache {
    private static final NoOpAVFSCache instance = new NoOpAVFSCache();

    public static NoOpAVFSCache a() {
        return instance;
    }

    @Override
    public boolean containObjectForKey(String key) {
        return false;
    }

    @Override
    public Object objectForKey(String key) {
        return null;
    }

    @Override
    public boolean setObjectForKey(String key, Object value) {
        return false;
    }

    @Override
    public boolean removeObjectForKey(String key) {
        return false;
    }
}
