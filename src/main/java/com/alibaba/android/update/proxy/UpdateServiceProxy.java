/*
 * Builds the update flow's state objects on request, mapping each of three service names to a new
 * undownloaded, downloading or downloaded state instance.
 */
package com.alibaba.android.update.proxy;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.common.ServiceProxyBase;
import com.alibaba.android.update.state.DownloadedState;
import com.alibaba.android.update.state.DownloadingState;
import com.alibaba.android.update.state.UndownloadState;

public class UpdateServiceProxy extends ServiceProxyBase {
    
    public UpdateServiceProxy(Context context) {
        // The base constructor receives null, and the context is supplied afterwards through the
        // setter.
        super(null);
        setApplicationContext(context);
    }

    @Override
    protected Object createService(String serviceName) {
        // Every matching call creates a fresh instance; any other name, such as "foo", yields
        // null.
        return TextUtils.equals(serviceName, "undownload_state_service") ? new UndownloadState()
                : TextUtils.equals(serviceName, "downloading_state_service") ? new DownloadingState()
                : TextUtils.equals(serviceName, "downloaded_state_service") ? new DownloadedState() : null;
    }

}
