package com.taobao.android.utils.pools;

public final class Pools
{
    public static abstract interface Pool<T>
    {
        public abstract T acquire();

        public abstract boolean release(T paramT);

        public abstract void shutdown();
    }
}
