/*
 * Log section for the outcome: the result code, its message, and an end code that toEndCode
 * derives from the result code.
 */
package com.alipay.android.app.statistic.logfield;

import android.text.TextUtils;

import com.alipay.android.app.pay.ResultStatus;
import com.alipay.android.app.statistic.StatisticManager;
import com.alipay.android.app.statistic.value.LogFieldEndCode;
import com.alipay.android.app.util.LogUtils;

/**
 * <pre>
 * 处理结果相关信息，该部分需要准确无误
 * </pre>
 */
public class LogFieldResult extends LogField {
    private String resultCode;
    private String resultMessage;

    public LogFieldResult() {
        super("result");
    }

    @Override
    public String format() {
        String code = toEndCode(resultCode);

        return join(resultCode, resultMessage, code);
    }

    /**
     * <pre>
     * 1、若status为成功或等待支付，取成功的endCode。 2、若status为失败或参数错误，取失败的endCode。
     * 3、若StatisticManager中有保存的ErrorCode，则取该errorCode。 4、否则取默认的endCode。
     *<pre>
     * @param status
     * @return
     */
    private String toEndCode(String status) {
        // An empty status gives an empty end code, which join prints as a dash.
        String endCode = "";
        if (TextUtils.isEmpty(status)) {
            endCode = "";
        } else {
            int code = 0;
            try {
                // A non-numeric status is logged and treated as 0, then matched like any other
                // code.
                code = Integer.parseInt(status);
            } catch (Exception e) {
                LogUtils.printException(e);
            }
            // 1、成功或等待支付
            if (code == ResultStatus.SUCCEEDED.getStatus()
                    || code == ResultStatus.PAY_WAITTING.getStatus()) {
                endCode = String.valueOf(LogFieldEndCode.SUCCEEDED);
            }
            // 2、失败或参数错误
            else if (code == ResultStatus.FAILED.getStatus()
                    || code == ResultStatus.PARAMS_ERROR.getStatus()) {
                endCode = String.valueOf(LogFieldEndCode.FAILED);
            }
            // 3、若StatisticManager中有保存的ErrorCode，则取该errorCode。
            // 4、否则取默认的endCode。
            else {
                // A saved StatisticManager error code is used only when positive; otherwise
                // DEFAULT_ERROR is used, so a status outside the four named ones with a saved code
                // of 0 gives DEFAULT_ERROR.
                int endCode2 = StatisticManager.getErrorCode();
                if (endCode2 > 0) {
                    endCode = String.valueOf(endCode2);
                } else {
                    endCode = String.valueOf(LogFieldEndCode.DEFAULT_ERROR);
                }
            }
        }

        return endCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }
}
