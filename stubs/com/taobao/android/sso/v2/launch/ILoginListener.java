// Stand-in for the SSO SDK's answer of the shop app's authorisation.
package com.taobao.android.sso.v2.launch;

import android.content.Intent;

import com.taobao.android.sso.v2.launch.exception.SSOException;

public interface ILoginListener {
    void onSuccess(Intent intent);

    void onFail(SSOException e);
}
