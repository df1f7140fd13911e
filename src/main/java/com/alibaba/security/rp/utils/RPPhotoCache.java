package com.alibaba.security.rp.utils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Photos taken for verification by id: the local file and its signature.
 */
public class RPPhotoCache {
    private static final RPPhotoCache instance = new RPPhotoCache();

    /**
     * Both maps use the photo id as key. ConcurrentHashMap throws on a null key, which is why the
     * getters check for null first.
     */
    private final ConcurrentHashMap<String, String> paths = new ConcurrentHashMap<String, String>();
    private final ConcurrentHashMap<String, String> signs = new ConcurrentHashMap<String, String>();

    public static RPPhotoCache getInstance() {
        return instance;
    }

    /**
     * Null for an unknown or null id.
     */
    public String getPhotoPath(String photoId) {
        return photoId == null ? null : paths.get(photoId);
    }

    /**
     * Same null rule as getPhotoPath.
     */
    public String getSign(String photoId) {
        return photoId == null ? null : signs.get(photoId);
    }
}
