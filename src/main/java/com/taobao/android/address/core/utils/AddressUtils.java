/*
 * Holds static helpers shared by the address screens. They map an Mtop failure to a localized
 * message, build address text with a colored prefix, and hide the soft keyboard.
 */
package com.taobao.android.address.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.taobao.android.address.core.R;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 地址相关通用的工具方法
 */
public class AddressUtils {


    /**
     * @return 错误描述文字
     */
    public static String getErrorMsgForSystemError(MtopResponse mtopResponse, Resources resources) {
        // The checks run in a fixed order: a network error wins, then an API lock (flow control),
        // and any other failure gets the generic system-error text.
        if (mtopResponse.isNetworkError()) {
            return resources.getString(R.string.addr_error_msg_network_not_connected);
        }
        if (mtopResponse.isApiLockedResult()) {
            return resources.getString(R.string.addr_error_msg_flow_control);
        }
        return resources.getString(R.string.addr_error_msg_system_error);
    }


    /**
     * 改变地址文本颜色
     *
     * @param addressDetail 地址信息
     * @param textColor     文本颜色
     * @param defaultStr    默认文本
     * @return SpannableStringBuilder
     */
    public static SpannableStringBuilder getAddressDetail(Context context, String addressDetail, int textColor, int defaultStr) {
        // The prefix string goes first and the address detail is appended after it. For example,
        // with a 4-character prefix the span covers offsets 0 to 4, so only the prefix is colored
        // and the address keeps the view's own color.
        SpannableStringBuilder sp = new SpannableStringBuilder();
        String defaultText = context.getResources().getString(defaultStr);
        // textColor is a color resource id, not a color value, so it is resolved here.
        int color = context.getResources().getColor(textColor);
        sp.append(defaultText);
        sp.append(addressDetail);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        sp.setSpan(colorSpan, 0, defaultText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return sp;
    }

    /**
     * Does nothing when the context is not an Activity or when no view in it has focus. A focused
     * view is needed to get the window token the input method manager requires.
     */
    public static void dismissKeyboard(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            View view = ((Activity) context).getCurrentFocus();
            if (null!=view){
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // HIDE_NOT_ALWAYS leaves the keyboard open if the user forced it open.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
