package com.alibaba.android.common;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Static registry of service proxies: one global proxy, and proxies registered by name. A name
 * with no proxy of its own gets the global proxy.
 */
public class ServiceProxyFactory {
    /**
     * Volatile, so a proxy registered on one thread is seen by the others.
     */
    private static volatile ServiceProxy proxy;
    private static ConcurrentHashMap<String, ServiceProxy> proxies = new ConcurrentHashMap<String, ServiceProxy>();

    public static ServiceProxy getProxy() {
        return proxy;
    }

    public static void registerProxy(ServiceProxy serviceProxy) {
        proxy = serviceProxy;
    }

    public static void registerProxy(String proxyName, ServiceProxy serviceProxy) {
        // ConcurrentHashMap rejects a null name or proxy with NullPointerException.
        proxies.put(proxyName, serviceProxy);
    }

    public static ServiceProxy getServiceProxy(String proxyName) {
        ServiceProxy serviceProxy = proxies.get(proxyName);
        // A named proxy wins; otherwise the global one, which is null until
        // registerProxy(ServiceProxy). A null name throws.
        return serviceProxy != null ? serviceProxy : proxy;
    }
}
