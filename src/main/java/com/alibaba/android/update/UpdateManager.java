package com.alibaba.android.update;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.common.ServiceProxyFactory;
import com.alibaba.android.update.proxy.UpdateServiceProxy;

/**
 * Entry of the update library: registers the update state services and runs update checks
 * through the delegate it was given.
 */
public class UpdateManager {
    public static final String PROXY_NAME = "proxy_update";

    private static UpdateManager instance;

    private IUpdateDelegate delegate;

    /**
     * Synchronized so concurrent first callers share one manager.
     */
    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /**
     * Registers the state services under PROXY_NAME. With a null delegate checkUpdate does nothing.
     */
    public void init(Context context, IUpdateDelegate delegate) {
        this.delegate = delegate;
        // The application context keeps the registered proxy from holding an activity.
        ServiceProxyFactory.registerProxy(PROXY_NAME, new UpdateServiceProxy(context.getApplicationContext()));
    }

    public void checkUpdate(Context context) {
        // Each call starts a new processor with the delegate from init; before init that delegate
        // is null.
        new DefaultUpdateProcessor(context).startUpdate(delegate, null);
    }

    /**
     * The name a download is saved under: the last path segment of its url.
     */
    public static String getDownloadFileName(String url) {
        // A url whose path ends in /a/app.apk gives "app.apk"; the query is not part of it. A url
        // with no path gives null.
        return url == null ? null : Uri.parse(url).getLastPathSegment();
    }
}
