/*
 * Exposes one bridge action, under the plugin name "WVGetBeanNumberPlugin", that hands the page
 * the bean count held by BeanManager's getCachedBeanCount.
 */
package com.cyderia.android.base.core.windvane;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.WVResult;

import com.cyderia.android.base.beanmanager.BeanManager;
import com.cyderia.android.base.core.login.UserLogin;

public class WVBeansNumGotJsBridge extends BaseWVJsBridgeEventService {

    public static void register() {
        WVPluginManager.registerPlugin("WVGetBeanNumberPlugin", WVBeansNumGotJsBridge.class);
    }

    /**
     * this is the enter of JsBridge .
     **/
    @Override
    public boolean execute(String action, String params, WVCallBackContext wvCallBackContext) {
        // Only "getBeanNumber" is claimed, and any other action returns false. A logged-out user
        // gets a bare error. A logged-in user gets the count, boxed as a Long, under "number".
        boolean handled = false;
        if ("getBeanNumber".equals(action)) {
            if (UserLogin.isLoggedIn()) {
                WVResult wvResult = new WVResult();
                wvResult.addData("number", Long.valueOf(BeanManager.getInstance().getCachedBeanCount()));
                wvCallBackContext.success(wvResult);
            } else {
                wvCallBackContext.error();
            }
            handled = true;
        }
        return handled;
    }
}
