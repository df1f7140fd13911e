/*
 * Gives the update states one shared processor through which the current state is read and
 * replaced. Construction looks up all three state objects by service name from the update proxy
 * and attaches each to this processor. The proxy must serve every one of those names by then,
 * since attach is called on each result without a null check.
 */
package com.alibaba.android.update.state;

import android.content.Context;

import com.alibaba.android.common.ServiceProxy;
import com.alibaba.android.common.ServiceProxyFactory;
import com.alibaba.android.update.UpdateManager;

/**
 * Holds the update state machine: the three states come from the update service proxy and are
 * attached to this processor; the current one starts as undownloaded.
 */
public class UpdateProcessor {
    private Context context;
    private State state;
    private State undownloadState;
    private State downloadingState;
    private State downloadedState;

    public UpdateProcessor(Context context) {
        this.context = context;
        ServiceProxy proxy = ServiceProxyFactory.getServiceProxy(UpdateManager.PROXY_NAME);
        undownloadState = (State) proxy.getService("undownload_state_service");
        downloadingState = (State) proxy.getService("downloading_state_service");
        downloadedState = (State) proxy.getService("downloaded_state_service");
        // All three are attached before any becomes current, so each already has this processor
        // when it is first used.
        undownloadState.attach(this);
        downloadingState.attach(this);
        downloadedState.attach(this);
        // The undownloaded state has no getter and is reachable only as this starting value.
        state = undownloadState;
    }

    public Context getContext() {
        return context;
    }

    public State getState() {
        return state;
    }

    /**
     * No check is made that the given state is one of the three attached here, or that it is not
     * null.
     */
    public void setState(State state) {
        this.state = state;
    }

    public State getDownloadingState() {
        return downloadingState;
    }

    public State getDownloadedState() {
        return downloadedState;
    }
}
