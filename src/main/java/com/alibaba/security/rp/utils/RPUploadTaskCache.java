/*
 * A shared map from photo id to upload task; put and remove ignore a null id and put ignores a
 * null task, since ConcurrentHashMap rejects null keys and values.
 */
package com.alibaba.security.rp.utils;

import com.uploader.export.IUploaderTask;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Uploads still running, by photo id.
 */
public class RPUploadTaskCache {
    private static final RPUploadTaskCache instance = new RPUploadTaskCache();

    private final ConcurrentHashMap<String, IUploaderTask> tasks = new ConcurrentHashMap<String, IUploaderTask>();

    public static RPUploadTaskCache getInstance() {
        return instance;
    }

    public void put(String photoId, IUploaderTask task) {
        if (photoId != null && task != null) {
            // A second task under the same id replaces the first.
            tasks.put(photoId, task);
        }
    }

    public void remove(String photoId) {
        if (photoId != null) {
            tasks.remove(photoId);
        }
    }
}
