/*
 * Generic object pool contract: take an instance, return it with a success flag, then shut down.
 */
package com.taobao.android.utils.pools;

public final class Pools
{
    public static abstract interface Pool<T>
    {
        public abstract T acquire();

        public abstract boolean release(T instance);

        public abstract void shutdown();
    }
}
