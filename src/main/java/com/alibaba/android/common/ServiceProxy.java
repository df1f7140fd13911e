package com.alibaba.android.common;

import android.content.Context;

/**
 * Resolves services by name, with a parent to ask when a name is not found here.
 */
public interface ServiceProxy {

    /**
     * Some proxies may have no parent; check for null before walking up.
     */
    ServiceProxy getParent();

    Object getService(String serviceName);

    void setApplicationContext(Context applicationContext);

    Context getApplicationContext();
}
