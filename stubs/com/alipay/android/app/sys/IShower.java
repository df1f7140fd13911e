// Stand-in for the cashier SDK's IShower: the toast and loading parts of a cashier window.
package com.alipay.android.app.sys;

public interface IShower {
    void showToast(String message, String image);

    void dismissToast();

    void dismissLoading();
}
