package com.alibaba.security.rp.jsbridge;

import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.security.rp.RPSDK;
import com.alibaba.security.rp.scanface.AuditResultCallback;
import com.alibaba.security.rp.scanface.manager.RPVerifyMananger;

/**
 * Bridge call that starts real-person verification with the page's verifyToken and reports the
 * audit status back: a negative status (-1 cancelled, -2 failed) as an error.
 */
public class RPVerifyApi extends RPJSApi {

    @Override
    protected boolean execute(String argument) {
        // A null parse result leaves verifyToken null, and it is still passed on to startVerify.
        JSONObject params = JSON.parseObject(argument);
        String verifyToken = params != null ? params.getString("verifyToken") : null;
        RPVerifyMananger.startVerify(RPSDK.getContext(), verifyToken, null, new AuditResultCallback() {
            @Override
            public void onAuditStatus(int auditStatus) {
                WVResult result = new WVResult();
                // The status goes to the page as a string, for example "-1", not as a number.
                result.addData("auditStatus", String.valueOf(auditStatus));
                if (auditStatus < 0) {
                    callbackContext.error(result);
                } else {
                    callbackContext.success(result);
                }
            }
        });
        // True means the call was taken. The answer arrives later through callbackContext.
        return true;
    }
}
