// Stand-in for an AliVFS key/value cache.
package com.taobao.alivfssdk.cache;

public interface IAVFSCache {
    boolean containObjectForKey(String key);

    Object objectForKey(String key);

    boolean setObjectForKey(String key, Object value);

    boolean removeObjectForKey(String key);
}
