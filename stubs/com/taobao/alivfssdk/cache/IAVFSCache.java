// Stand-in for the AliVFS key/value cache interface.
package com.taobao.alivfssdk.cache;

public interface IAVFSCache {
    boolean containObjectForKey(String key);

    Object objectForKey(String key);

    boolean setObjectForKey(String key, Object value);

    boolean removeObjectForKey(String key);
}
