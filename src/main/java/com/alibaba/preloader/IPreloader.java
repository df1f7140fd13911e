/*
 * Contract implemented by Preloader: init loads a request config from a file path, optionally with
 * extra parameters, after which callers start preloads per page, fetch a stored response for one
 * request, or ask whether requests or a whole page are ready.
 */
package com.alibaba.preloader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.android.anynetwork.core.ANRequest;

import java.util.Map;

public interface IPreloader {
    boolean init(@NonNull Context context, @NonNull String filePath);

    boolean init(@NonNull Context context, @NonNull String filePath, @NonNull Map<String, String> params);

    void setUseHttps(boolean useHttps);

    void setUID(String uid);

    void putPreload(@Nullable String page, @NonNull Context context);

    void getPreload(@NonNull ANRequest request, @NonNull Context context, @NonNull PreloaderCallback callback);

    boolean isReady(@NonNull Context context, @NonNull ANRequest... requests);

    boolean isReady(@NonNull String page, @NonNull Context context);
}
