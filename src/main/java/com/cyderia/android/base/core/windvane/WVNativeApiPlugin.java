package com.cyderia.android.base.core.windvane;

import android.taobao.windvane.jsbridge.WVCallBackContext;

public class WVNativeApiPlugin extends BaseWVJsBridgeEventService {
    @Override
    public boolean execute(String action, String arg1, WVCallBackContext arg2) {
        if("nativeBack".equals(action)){
            handleNativeBack(arg2);
            return true;
        }
        return false;
    }

    private void handleNativeBack(WVCallBackContext callback){
        dispatchEvent(WVAppInterfaceEvents.NATIVE_BACK_EVENT, new WVJsBridgeEvent(mWebView, true));
        callback.success();
    }


}
