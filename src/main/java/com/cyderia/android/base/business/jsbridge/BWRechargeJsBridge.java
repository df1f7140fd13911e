/*
 * Handles the "recharge" action, which opens a coupon-buying dialog and reports the outcome to the
 * page. The optional "isShortOfBeans" flag is read from the JSON params and passed on. For the two
 * extended web view types the host callback opens the dialog, while for a Weex WindVane web view
 * this class shows the dialog itself and fires "wv.recharge" events on the callback context. The
 * request is acknowledged with success at once, and the payment result arrives later as an event.
 */
package com.cyderia.android.base.business.jsbridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.aliweex.adapter.module.WXWindVaneWebView;
import com.cyderia.android.base.business.coupondialog.BuyCouponDialogBuilder;
import com.cyderia.android.base.business.coupondialog.viewmodel.BuyCouponDialogViewModel;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.base.core.windvane.BaseWVJsBridgeEventService;
import com.cyderia.android.base.widget.webview.UcWebViewEx;
import com.cyderia.android.base.widget.webview.WvWebViewEx;
import com.taobao.statistic.CT;

import org.json.JSONException;
import org.json.JSONObject;

public class BWRechargeJsBridge extends BaseWVJsBridgeEventService {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {

        if ("recharge".equals(action)) {
            Logger.logDebug("BWRechargeJsBridge","recharge params=" + params);
            handleRecharge(params, callbackContext);
            return true;
        }
        return false;
    }

    /**
     * 根据 WebView 类型处理充值请求
     */
    public void handleRecharge(String params,WVCallBackContext callbackContext) {
        if (mWebView instanceof UcWebViewEx){
            try {
                JSONObject jsonObj = new JSONObject(params);
                boolean isShortOfBeans = false;
                // has() guards the key, so an absent flag stays false. A present non-boolean value
                // throws and skips the recharge.
                if (jsonObj.has("isShortOfBeans")) {
                    isShortOfBeans = jsonObj.getBoolean("isShortOfBeans");
                }
                ((UcWebViewEx) mWebView).getJsBridgeCallback().recharge(isShortOfBeans);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (mWebView instanceof WvWebViewEx){
            try {
                JSONObject jsonObj = new JSONObject(params);
                boolean isShortOfBeans = false;
                if (jsonObj.has("isShortOfBeans")) {
                    isShortOfBeans = jsonObj.getBoolean("isShortOfBeans");
                }
                ((WvWebViewEx) mWebView).getJsBridgeCallback().recharge(isShortOfBeans);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (mWebView instanceof WXWindVaneWebView) {
            try {
                JSONObject jsonObj = new JSONObject(params);
                boolean isShortOfBeans = false;
                if (jsonObj.has("isShortOfBeans")) {
                    isShortOfBeans = jsonObj.getBoolean("isShortOfBeans");
                }
                BuyCouponDialogBuilder dialog = new BuyCouponDialogBuilder();
                dialog.show(mContext, new BuyCouponDialogViewModel.IPayResultListener() {

                    @Override
                    public void onPayFinished(boolean success, long num) {
                        // On success the result event is fired before the dialog is dismissed and
                        // a close event is logged. On failure the dialog is left open and only the
                        // failure event is fired.
                        if (success) {
                            sendRechargeSuccessEvent(num, (WXWindVaneWebView) mWebView, callbackContext);
                            dialog.dismiss();
                            BWUsertrack.commitControlEvent(CT.Dialog,
                                    "event_coupon_dialog_close",
                                    "source=js_bridge");
                        } else {
                            sendRechargeFailureEvent((WXWindVaneWebView) mWebView, callbackContext);
                        }
                    }
                }, isShortOfBeans);
                // Logged right after show() returns, before any payment result exists.
                BWUsertrack.commitControlEvent(CT.Dialog,
                        "event_coupon_dialog_show",
                        "source=js_bridge");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached on every path, so the page gets success as soon as the request is handled,
        // separately from the later "wv.recharge" event.
        callbackContext.success();
    }

    public static void register() {
        WVPluginManager.registerPlugin("BWRechargeJsBridge", BWRechargeJsBridge.class);
    }

    /**
     * For num 100 this builds {"resultCode":"SUCCESS","num":100} and fires it as "wv.recharge". A
     * null web view means no event is sent.
     */
    private void sendRechargeSuccessEvent(long num, WXWindVaneWebView webView, WVCallBackContext callbackContext) {
        if (webView != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("resultCode", "SUCCESS");
                jsonObject.put("num", num);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callbackContext.fireEvent("wv.recharge", jsonObject.toString());
        }
    }

    /**
     * Uses the same event name as the success case, with only resultCode "FAILURE", so page
     * listeners tell the outcomes apart by that field.
     */
    private void sendRechargeFailureEvent(WXWindVaneWebView webView, WVCallBackContext callbackContext) {
        if (webView != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("resultCode", "FAILURE");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callbackContext.fireEvent("wv.recharge", jsonObject.toString());
        }
    }
}
