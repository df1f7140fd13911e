/*
 * Base class for the update states, which hand control to one another through the shared
 * processor. attach must run first: it stores the processor and sets up the shared preferences, a
 * single editor and the common logger. By default handleUpdate moves the processor to its
 * downloading state, onComplete moves it to the downloaded state, and shouldUpdate declines.
 */
package com.alibaba.android.update.state;

import android.content.SharedPreferences;

import com.alibaba.android.resourcelocator.ILogger;
import com.alibaba.android.common.ServiceProxyFactory;
import com.alibaba.android.update.OnProgressListener;
import com.alibaba.android.update.UpdatePreference;

public abstract class State {
    public UpdateProcessor processor;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public OnProgressListener progressListener;
    public ILogger logger;
    
    public void attach(UpdateProcessor processor) {
        this.processor = processor;
        UpdatePreference preference = UpdatePreference.getInstance(this.processor.getContext());
        this.preferences = preference.getPreferences();
        // One editor is created per attach and reused by subclass writes, which take effect only
        // once commit is called.
        this.editor = this.preferences.edit();
        this.logger = (ILogger) ServiceProxyFactory.getProxy().getService("common_logger");
    }

    /**
     * All arguments are ignored here; the processor always switches to its downloading state.
     */
    public void handleUpdate(String localVersion, String serverVersion, boolean needCompatibled,
                             String changelog, String content, String apkUrl, boolean needWifi, boolean cancelable) {
        this.processor.setState(this.processor.getDownloadingState());
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onComplete() {
        this.processor.setState(this.processor.getDownloadedState());
    }

    /**
     * The base version rejects every version pair.
     */
    public boolean shouldUpdate(String localVersion, String serverVersion, boolean needCompatibled) {
        return false;
    }

    public void setProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
    }

}
