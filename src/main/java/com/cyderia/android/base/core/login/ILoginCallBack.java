/*
 * Login lifecycle notifications, dispatched by UserLogin's broadcast receiver.
 */
package com.cyderia.android.base.core.login;

public interface ILoginCallBack {
    void onSuccess();

    void onFailed();

    void onCancel();

    void onLogout();

    void isInLogin();
}
