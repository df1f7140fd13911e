/*
 * Adds cookie-refresh outcomes, which only implementers of this interface receive.
 */
package com.cyderia.android.base.core.login;

public interface IRefreshCookiesCallBack extends ILoginCallBack {
    void refreshCookiesSuccess();

    void refreshCookiesFailure();
}
