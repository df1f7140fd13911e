// Stand-in for the AliVFS adapter: hands the application to the AliVFS cache stand-in, which keeps its files under it.
package com.taobao.alivfsadapter;

import android.app.Application;

public class AVFSAdapterManager {
    private static final AVFSAdapterManager instance = new AVFSAdapterManager();
    private volatile Application application;

    public static AVFSAdapterManager a() {
        return instance;
    }

    /** Sets the adapter up for this application. */
    public synchronized void a(Application application) {
        this.application = application;
    }

    /** The application set up, or null before that. */
    public Application b() {
        return application;
    }
}
