// Stand-in for the uploader's default dependency: the given environment.
package com.uploader.portal;

import android.content.Context;

import com.uploader.export.IUploaderDependency;
import com.uploader.export.IUploaderEnvironment;

public class UploaderDependencyImpl implements IUploaderDependency {
    private final IUploaderEnvironment environment;

    public UploaderDependencyImpl(Context context, IUploaderEnvironment environment) {
        this.environment = environment;
    }

    @Override
    public IUploaderEnvironment getEnvironment() {
        return environment;
    }
}
