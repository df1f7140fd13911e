/*
 * Lets listeners be added and removed; callbacks receive varargs arguments.
 */
package com.alibaba.android.mvvm.extra;

public interface IObservable {
    void addCallback(OnCallback callback);

    void removeCallback(OnCallback callback);

    public abstract class OnCallback {
        public abstract void invoke(Object... args);
    }
}
