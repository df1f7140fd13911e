// Stand-in for the login SDK's answer of the find-password hook.
package com.ali.user.mobile.common.api;

public interface PreHandlerCallback {
    void onSuccess(String access);

    void onFail();
}
