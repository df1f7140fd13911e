// Stand-in for the cashier SDK's Utils: the result text a trade ends with.
package com.alipay.android.app.util;

import android.text.TextUtils;

import com.alipay.android.app.pay.ResultStatus;
import com.alipay.android.app.ui.quickpay.util.ResultCodeInstance;

public class Utils {
    /** The stored result code, or cancelled when the trade set none. */
    public static String getResultDesc(int bizId) {
        String code = ResultCodeInstance.getInstance().getResultCode();
        if (TextUtils.isEmpty(code)) {
            code = String.valueOf(ResultStatus.CANCELED.getStatus());
        }
        String memo = ResultStatus.getMemo(Integer.parseInt(code));
        return "resultStatus={" + code + "};memo={" + memo + "};result={}";
    }
}
