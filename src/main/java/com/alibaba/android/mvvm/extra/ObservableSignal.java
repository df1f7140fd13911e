/*
 * Fans a signal out to registered callbacks in the order they were added. The CopyOnWriteArrayList
 * lets a callback add or remove callbacks during a send without affecting the iteration in
 * progress.
 */
package com.alibaba.android.mvvm.extra;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ObservableSignal implements IObservable, Serializable {
    private List<OnCallback> mCallbacks = new CopyOnWriteArrayList<>();

    public synchronized void sendSignal(Object... args) {
        if (mCallbacks != null) {
            for (OnCallback callback : mCallbacks) {
                callback.invoke(args);
            }
        }
    }

    public synchronized void sendSignal() {
        if (mCallbacks != null) {
            for (OnCallback callback : mCallbacks) {
                // Passing null to a varargs parameter passes a null array, not an array holding
                // one null, so callbacks must handle args == null.
                callback.invoke(null);
            }
        }
    }

    @Override
    public void addCallback(OnCallback callback) {
        mCallbacks.add(callback);
    }

    @Override
    public void removeCallback(OnCallback callback) {
        mCallbacks.remove(callback);
    }
}
