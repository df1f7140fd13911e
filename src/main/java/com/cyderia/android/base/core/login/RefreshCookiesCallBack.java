/*
 * One-shot listener for a cookie refresh. UserLogin.ensureCookiesRefreshed registers a new
 * instance, and the instance unregisters itself on either outcome so it gets no later broadcasts.
 * Only success posts a SimpleEvent. All login actions are ignored.
 */
package com.cyderia.android.base.core.login;

import android.util.Log;

import com.alibaba.android.mvvm.event.SimpleEvent;

import de.greenrobot.event.EventBus;

public class RefreshCookiesCallBack implements IRefreshCookiesCallBack{

    private static final String TAG = RefreshCookiesCallBack.class.getSimpleName();

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void isInLogin() {

    }

    @Override
    public void refreshCookiesSuccess() {
        Log.d(TAG, "refreshCookiesSuccess");
        UserLogin.removeCallBack(this);
        EventBus.getDefault().post(new SimpleEvent(-106, null));
    }

    @Override
    public void refreshCookiesFailure() {
        UserLogin.removeCallBack(this);
    }

}
