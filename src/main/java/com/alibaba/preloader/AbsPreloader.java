/*
 * Defines the preload flow for any request type T: putPreload resolves a page's requests through
 * getRequestConfig and hands them to preloadAll, while preload answers one request from the status
 * and response that subclasses keep in storage. Subclasses supply storage access, request lookup,
 * polling and validity checks.
 */
package com.alibaba.preloader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public abstract class AbsPreloader<T> {
    /**
     * Static, so one value is shared by all subclasses; Preloader's setUseHttps and setUID write
     * these.
     */
    public static boolean useHttps = true;
    public static String uid = "";

    protected void putPreload(@Nullable String page, @NonNull Context context) {
        // An empty or null page tag is logged and ignored.
        if (TextUtils.isEmpty(page)) {
            Log.d("Preloader", page + ":Page tag is empty");
        } else {
            List<T> requests;
            // A lookup failure is logged and ends the call without preloading anything.
            try {
                requests = this.getRequestConfig(page);
            } catch (Exception e) {
                Log.d("Preloader", page + ":Get request config exception", e);
                return;
            }

            if (requests != null && requests.size() != 0) {
                this.preloadAll(requests, context);
            } else {
                Log.d("Preloader", page + ":Can not get request config");
            }

        }
    }

    public void preload(T request, Context context, PreloaderCallback callback) {
        // With status 1 the stored response is delivered; status 2 waits by polling; 3, 4 and any
        // other value fail at once.
        switch(this.getStatus(request, context)) {
        case 1:
            // A stored response that fails isValid is cleared before the failure is reported.
            if (this.isValid(request, context)) {
                callback.onSucess(this.getResponse(request, context));
            } else {
                this.clearStorage(request, context);
                callback.onFailed();
            }
            break;
        case 2:
            // Polls every 100 ms and gives up once 1000 ms of status 2 replies have accumulated.
            this.pollStatus(request, context, 100L, 1000L, callback);
            break;
        case 3:
        case 4:
            callback.onFailed();
            break;
        default:
            callback.onFailed();
        }

    }

    protected abstract String getResponse(T request, @NonNull Context context);

    protected abstract List<T> getRequestConfig(@NonNull String page) throws Exception;

    protected abstract void pollStatus(T request, Context context, long interval, long timeout, PreloaderCallback callback);

    protected abstract void preloadAll(@Nullable List<T> requests, @NonNull Context context);

    protected abstract int getStatus(T request, @NonNull Context context);

    protected abstract boolean clearStorage(T request, @NonNull Context context);

    public abstract boolean isValid(@Nullable T request, @NonNull Context context);
}
