package com.taobao.android.ssologinwrapper;

/**
 * The user's choice on the SSO confirm view.
 */
public interface SsoLoginConfirmListener {
    void onFinished();

    void onCanceled();

    void onChangeAccountLogin();
}
