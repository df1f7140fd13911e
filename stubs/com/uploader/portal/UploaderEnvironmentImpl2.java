// Stand-in for the uploader's settable environment.
package com.uploader.portal;

import android.content.Context;

public class UploaderEnvironmentImpl2 extends UploaderEnvironmentImpl {
    private volatile int environment;

    public UploaderEnvironmentImpl2(Context context) {
        super(context);
    }

    /** Sets the environment (0 release, 1 pre-release, 2 daily). */
    public void a(int environment) {
        this.environment = environment;
    }

    @Override
    public int getEnvironment() {
        return environment;
    }
}
