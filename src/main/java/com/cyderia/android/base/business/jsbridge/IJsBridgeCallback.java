/*
 * Host-side operations that bridge plugins forward page requests to: screen-on state, the recharge
 * dialog and payment.
 */
package com.cyderia.android.base.business.jsbridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;

public interface IJsBridgeCallback {

    void setScreenOn(boolean isOn);

    boolean isScreenOn();

    void recharge(boolean isShortOfBeans);

    void pay(String params, WVCallBackContext callbackContext);
}
