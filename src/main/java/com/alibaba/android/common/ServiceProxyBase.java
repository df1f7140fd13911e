/*
 * Registry of named services that creates each one lazily through the subclass's createService and
 * caches it. Names starting with "temp_" are cached through weak references, so they can be
 * garbage-collected and recreated later; all other names are held strongly for the proxy's
 * lifetime. When this proxy cannot produce a service it asks its parent, forming a chain. The
 * application context falls back to the parent in the same way when it is not set here.
 */
package com.alibaba.android.common;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public abstract class ServiceProxyBase implements ServiceProxy {

    protected ServiceProxy parent;
    protected final String tempPrefix = "temp_";
    private HashMap<String, Object> services;
    private HashMap<String, WeakReference> weakServices;
    protected Context applicationContext;


    public ServiceProxyBase(ServiceProxy parent) {
        this(parent, null);
    }

    public ServiceProxyBase(ServiceProxy parent, Context applicationContext) {
        services = new HashMap<String, Object>();
        weakServices = new HashMap<String, WeakReference>();
        this.parent = parent;
        this.applicationContext = applicationContext;
    }

    @Override
    public ServiceProxy getParent() {
        return parent;
    }

    protected boolean isTempService(String serviceName) {
        // Null-safe: a null name is never treated as temporary.
        return serviceName != null && serviceName.startsWith(tempPrefix);
    }

    @Override
    public Object getService(String serviceName) {
        // Both null and "" return null straight away, without asking the parent.
        if (TextUtils.isEmpty(serviceName)) {
            return null;
        }
        Object service = null;
        if (isTempService(serviceName)) {
            // createService runs inside the lock, so two threads asking for the same name get one
            // instance; the weak and strong maps have separate locks.
            synchronized (weakServices) {
                WeakReference serviceRef = weakServices.get(serviceName);
                service = serviceRef != null ? serviceRef.get() : null;
                // A collected reference yields null, so the next request creates a new instance,
                // for example a fresh "temp_x" after the old one was collected.
                if (service == null) {
                    service = createService(serviceName);
                    // A null result is not cached, so createService is tried again on every later
                    // request for that name.
                    if (service != null) {
                        weakServices.put(serviceName, new WeakReference(service));
                    }
                }
            }
        } else {
            synchronized (services) {
                service = services.get(serviceName);
                if (service == null) {
                    service = createService(serviceName);
                    if (service != null) {
                        services.put(serviceName, service);
                    }
                }
            }
        }
        // The parent is asked only when this proxy cannot produce the service, and the parent's
        // result is not cached here.
        if (service == null && parent != null) {
            service = parent.getService(serviceName);
        }
        return service;
    }

    protected abstract Object createService(String serviceName);

    @Override
    public void setApplicationContext(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    @Override
    public Context getApplicationContext() {
        // A context set on this proxy takes precedence; the parent is asked only while this one is
        // null.
        if (applicationContext == null && parent != null) {
            return parent.getApplicationContext();
        } else {
            return applicationContext;
        }
    }

}
