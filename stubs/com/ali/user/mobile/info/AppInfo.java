// Stand-in for the login SDK's device risk ids: none are issued here.
package com.ali.user.mobile.info;

public class AppInfo {
    private static final AppInfo instance = new AppInfo();
    private String apdid;
    private String umidToken;

    public static AppInfo getInstance() {
        return instance;
    }

    public String getApdid() {
        return apdid;
    }

    public String getUmidToken() {
        return umidToken;
    }
}
