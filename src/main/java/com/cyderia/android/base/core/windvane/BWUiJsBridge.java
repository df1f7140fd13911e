/*
 * Gives web pages two UI actions: a native confirm caption and resizing of the web view container.
 * execute dispatches "customConfirm" and "setWebViewContainerSize" and returns false for anything
 * else. The confirm call is answered at once, and the user's choice arrives later as a
 * "bw.confirm.click" event with status "ok" or "cancel". Resizing reads width and height in dp
 * from JSON, converts them to pixels, and applies them to the web view's layout params on the UI
 * thread.
 */
package com.cyderia.android.base.core.windvane;

import android.app.Activity;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.webview.WVWebView;
import android.view.View;
import android.view.ViewGroup;

import com.cyderia.android.base.business.coupon.UserCaption;
import com.cyderia.android.base.widget.webview.IWVWebViewEx;
import com.cyderia.android.utils.ScreenUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BW的UI jsbridge
 */

public class BWUiJsBridge extends BaseWVJsBridgeEventService {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (action.equals("customConfirm")) {
            handleCustomConfirm(callback);
            return true;
        }else if(action.equals("setWebViewContainerSize")){
            handleSetContainerSize(params,callback);
            return true;
        }
        return false;
    }


    /**
     * Params are a JSON object with optional integer "height" and "width"; malformed JSON or a
     * non-integer value ends in callback.error with "parse params is error".
     */
    private void handleSetContainerSize(String params, WVCallBackContext callback){
        try {
            JSONObject json = new JSONObject(params);
            // Resizing is limited to web views implementing IWVWebViewEx; for any other view the
            // method returns before reading sizes.
            if(!(mWebView instanceof IWVWebViewEx)){
                return;
            }

            // -7 means the dimension is left unchanged
            int height = -7;
            int width = -7;

            // Example: {"height":100} converts 100 dp through ScreenUtil.dpToPx while width keeps
            // -7, so only lp.height changes and the width stays as it was laid out.
            if(json.has("height")){
                int paramHeight =json.getInt("height");
                height = ScreenUtil.dpToPx(mContext,paramHeight);
            }

            if(json.has("width")){
                int paramWidth =json.getInt("width");
                width = ScreenUtil.dpToPx(mContext,paramWidth);
            }

            setWebViewSize(width,height);
            callback.success();
        } catch (JSONException e) {
            callback.error("parse params is error");
        }
    }



    /**
     * Layout changes must run on the main thread, so the work is posted through runOnUiThread; a
     * context that is not an Activity leaves the size untouched.
     */
    private void setWebViewSize(int width,int height){
        if(mContext instanceof Activity){
            ((android.app.Activity) mContext)
                    .runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both web view types are checked because the new size is applied to
                            // each one's own getLayoutParams; any other type is left alone.
                            if (mWebView instanceof WVUCWebView) {
                                applyLayoutSize((WVUCWebView) mWebView, width, height,
                                        ((WVUCWebView)mWebView).getLayoutParams());
                            } else if (mWebView instanceof WVWebView) {
                                applyLayoutSize((WVWebView) mWebView, width, height,
                                        ((WVWebView)mWebView).getLayoutParams());
                            }

                        }
                    });
        }
    }

    /**
     * Mutates the existing layout params and sets them back, so the view requests a new layout
     * with only the changed dimensions.
     */
    private void applyLayoutSize(View webView,int width,int height,ViewGroup.LayoutParams lp){
        if (width != -7) {
            lp.width = width;
        }
        if (height != -7) {
            lp.height = height;
        }
        webView.setLayoutParams(lp);
    }

    /**
     * The JS callback is answered as soon as the caption is shown, not when the user chooses.
     */
    private void handleCustomConfirm(WVCallBackContext callback) {
        showCustomConfirm(callback);
        callback.success();
    }

    private void showCustomConfirm(final WVCallBackContext callback){
        // Both listener branches fire the same event name and differ only in the status value, so
        // the page tells confirm from cancel by reading "status".
        UserCaption.show(mContext, new UserCaption.IUserCaptionListener() {
            @Override
            public void onConfirm() {
                if(callback!=null){
                    JSONObject json = new JSONObject();
                    try {
                        json.put("status","ok");
                        callback.fireEvent("bw.confirm.click",json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCancel() {
                if(callback!=null){
                    JSONObject json = new JSONObject();
                    try {
                        json.put("status","cancel");
                        callback.fireEvent("bw.confirm.click",json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public static void register(){
        WVPluginManager.registerPlugin("BWUiJsBridge", BWUiJsBridge.class);
    }
}
