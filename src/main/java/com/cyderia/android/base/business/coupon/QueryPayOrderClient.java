/*
 * Network client whose handleData turns an order-creation response into a PayInfo with pay type
 * "100" and the tradeNo as order info, then passes it to the response listener with code 1. When
 * the response carries a positive monthFee, a limit tip is built from string resources. It is the
 * month-fee prefix plus either the remaining amount or a fixed refusal text.
 */
package com.cyderia.android.base.business.coupon;

import com.cyderia.android.base.R;
import com.cyderia.android.base.business.paybar.PayInfo;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.anynetwork.BaseAnyNetworkClient;
import com.cyderia.android.utils.StringUitls;

import org.json.JSONObject;

public class QueryPayOrderClient extends BaseAnyNetworkClient {

    private final String apiName = "mtop.taobao.alicp.casino.coupon.ordercreate";
    private final String apiVersion = "1.0";
    private final boolean needEcode = true;

    @Override
    protected void handleData(JSONObject result) throws Exception {
        PayInfo payInfo = new PayInfo();
        payInfo.payType = "100";
        payInfo.orderInfo = result.optString("tradeNo");
        long monthFee = result.optLong("monthFee");
        // Fees are in hundredths and are formatted divided by 100; monthFee 50000 with canMonthFee
        // 12000 formats as 500 and 120. A monthFee that is absent or not positive leaves limitTip
        // unset.
        if(monthFee > 0) {//设置尾单提示
            long canMonthFee = result.optLong("canMonthFee");
            String tmpMonthFee = StringUitls.divideToString(monthFee, 100);
            if(canMonthFee > 0) {//还可以买
                String tmpCanMonthFee = StringUitls.divideToString(canMonthFee, 100);
                StringBuilder builder = new StringBuilder();
                builder.append(GlobalService.getAppContext().getString(R.string.coupon_buy_limit_tips_prefix, tmpMonthFee));
                builder.append(GlobalService.getAppContext().getString(R.string.coupon_buy_limit_tips_suffix,tmpCanMonthFee));
                payInfo.limitTip = builder.toString();
            }else {//一分钱都不能买了
                StringBuilder builder = new StringBuilder();
                builder.append(GlobalService.getAppContext().getString(R.string.coupon_buy_limit_tips_prefix, tmpMonthFee));
                builder.append("你不能再购买了");
                payInfo.limitTip = builder.toString();
            }
        }
        responseListener.onSuccess(1, payInfo);
    }

    @Override
    public String getApiName() {
        return apiName;
    }

    @Override
    public String getApiVersion() {
        return apiVersion;
    }

    @Override
    public boolean isNeedEcode() {
        return needEcode;
    }

}
