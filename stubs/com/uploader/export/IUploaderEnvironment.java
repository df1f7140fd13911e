// Stand-in for the uploader's environment: app key, version and environment code.
package com.uploader.export;

public interface IUploaderEnvironment {
    String getAppKey();

    String getAppVersion();

    int getEnvironment();
}
