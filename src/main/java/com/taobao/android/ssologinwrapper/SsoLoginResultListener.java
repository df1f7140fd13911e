package com.taobao.android.ssologinwrapper;

import com.taobao.android.sso.UserInfo;

/**
 * Outcome of an SSO login: the chosen sign-in, or a failure text ("sso:...").
 */
public interface SsoLoginResultListener {
    void onSsoLoginClicked(UserInfo userInfo);

    void onFailedResult(String result);

    SsoLoginConfirmView onConfirmUIShowed(SsoLoginConfirmView view);
}
