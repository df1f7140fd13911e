/*
 * Relays login outcomes to the default EventBus as SimpleEvents with no payload, each with its own
 * negative code, so subscribers get them without registering with UserLogin. UserLogin.init
 * registers one instance, and failure and cancel are also logged.
 */
package com.cyderia.android.base.core.login;

import com.alibaba.android.mvvm.event.SimpleEvent;
import com.cyderia.android.base.core.Logger;

import de.greenrobot.event.EventBus;

public class LoginCallBack implements ILoginCallBack {
    @Override
    public void onSuccess() {
        EventBus.getDefault().post(new SimpleEvent(-102, null));
    }

    @Override
    public void onFailed() {
        Logger.logDebug(UserLogin.TAG, "login failed");
        EventBus.getDefault().post(new SimpleEvent(-103, null));
    }

    @Override
    public void onCancel() {
        Logger.logDebug(UserLogin.TAG, "login cancel");
        EventBus.getDefault().post(new SimpleEvent(-104, null));
    }

    @Override
    public void onLogout() {
        EventBus.getDefault().post(new SimpleEvent(-105, null));
    }

    @Override
    public void isInLogin() {

    }
}
