// Stand-in for the uploader's global settings: context, app keys by environment, the dependency.
package com.uploader.export;

import android.content.Context;
import android.util.SparseArray;

public class UploaderGlobal {
    private static volatile Context context;
    private static final SparseArray<String> appKeys = new SparseArray<>();
    private static volatile IUploaderDependency dependency;

    /** Sets the context. */
    public static void a(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** Sets the app key of an environment (0 release, 1 pre-release, 2 daily). */
    public static void a(int environment, String appKey) {
        synchronized (appKeys) {
            appKeys.put(environment, appKey);
        }
    }

    /** Sets the dependency the default manager is set up with. */
    public static void a(IUploaderDependency dep) {
        dependency = dep;
        if (context != null) {
            UploaderCreator.a().initialize(context, dep);
        }
    }
}
