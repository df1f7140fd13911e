// Stand-in for the uploader's default environment: the app's version, release environment.
package com.uploader.portal;

import android.content.Context;

import com.uploader.export.IUploaderEnvironment;

public class UploaderEnvironmentImpl implements IUploaderEnvironment {
    protected final Context context;

    public UploaderEnvironmentImpl(Context context) {
        this.context = context;
    }

    @Override
    public String getAppKey() {
        return null;
    }

    @Override
    public String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getEnvironment() {
        return 0;
    }
}
