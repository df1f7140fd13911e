/*
 * Turns an exchange type code into a web page address and opens that address in the package
 * com.taobao.taobao. If the launch throws, a toast asks the user to install the app.
 */
package com.cyderia.android.exchange;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cyderia.android.utils.ToastUtil;

public class ExchangeUtils {

    /**
     * TextUtils.equals accepts null. Only "1", "2", "3", "5" and "6" map to a page; "4", null or
     * any other value returns null.
     */
    public static String getUrlByType(String type){
        return TextUtils.equals(type,"2") ? "https://h5.m.taobao.com/app/flowwallet/www/flow-wallet.html"
                : TextUtils.equals(type,"3") ? "https://pages.tmall.com/wow/chaoshi/act/xtcard"
                : TextUtils.equals(type,"1")? "https://h5.m.taobao.com/wt/thf/index.html"
                : TextUtils.equals(type,"5")? "https://pages.tmall.com/wow/marketing-tools/act/coupon-list"
                : TextUtils.equals(type,"6")? "https://h5.m.taobao.com/takeout/market/myCoupon.html":null;
    }

    public static void openTaobao(Context context, String type) {

        try {
            Intent taobaoIntent = new Intent();
            taobaoIntent.setPackage("com.taobao.taobao");
            taobaoIntent.setData(Uri.parse(getUrlByType(type)));
            // This flag lets startActivity work when the context is not an Activity.
            taobaoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(taobaoIntent);
        } catch (Exception e) {
            ToastUtil.showToast(context, "请先安装手机淘宝");
        }
    }
}
