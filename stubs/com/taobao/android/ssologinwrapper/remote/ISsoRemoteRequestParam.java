// Stand-in for the SSO wrapper's request parameters from the app.
package com.taobao.android.ssologinwrapper.remote;

public interface ISsoRemoteRequestParam {
    String getTtid();

    String getApdid();

    String getUmidToken();
}
