// Stand-in for the Phenix image loader: local files only (this build has no image network), logged.
package com.taobao.phenix.intf;

import android.content.Context;

public class Phenix {
    private static final Phenix instance = new Phenix();
    private volatile Context context;

    public static Phenix a() {
        return instance;
    }

    /** Sets the context. */
    public Phenix a(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return this;
    }

    /** A request for the URL. */
    public PhenixCreator a(String url) {
        return new PhenixCreator(context, url);
    }
}
