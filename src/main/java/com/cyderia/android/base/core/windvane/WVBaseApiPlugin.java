/*
 * Exposes a JavaScript bridge plugin named "Base" to pages in a WindVane WebView. Through it a
 * page can open a URL externally or in a new window, read the logged-in user's identity and
 * details of the device, and set the title of an activity. register() must run before pages can
 * reach it. Each call enters execute, which first stores the activity at index 0 of
 * LocalActivityManager in a field and then sends the action name to one handler. Each handler
 * answers the page through the callback's success or error and returns true, so only unrecognised
 * actions fall through to WVBase.
 */
package com.cyderia.android.base.core.windvane;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.jsbridge.api.WVBase;
import android.taobao.windvane.util.PhoneInfo;
import android.taobao.windvane.util.TaoLog;

import com.cyderia.android.base.core.LocalActivityManager;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.utils.DeviceUtils;
import com.cyderia.android.utils.NetWorkUtils;
import com.taobao.login4android.Login;

import mtopsdk.mtop.deviceid.DeviceIDManager;

import org.json.JSONException;
import org.json.JSONObject;

public class WVBaseApiPlugin extends WVBase {
    /**
     * Reassigned at the start of every execute call, and only setTitle reads it, so it holds
     * whatever activity was fetched for the current call.
     */
    private Activity activity;
    /**
     * The name "Base" is what pages use to address these actions, so renaming it breaks every page
     * that calls them.
     */
    public static void register (){
        WVPluginManager.registerPlugin("Base",WVBaseApiPlugin.class);
    }
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        // Fetched before the action is matched, so setTitle has an activity to work on; if this
        // returns null, setTitle's call throws and is answered as an error.
        activity = LocalActivityManager.getActivityFromTop(0);
        if ("openBrowser".equals(action)) {
            //打开外部浏览器
            return openBrowser(callback, params);
        } else if ("getUserInfo".equals(action)){
            //获取用户信息
            return getUserInfo(callback,params);
        }else if ("getDeviceInfo".equals(action)){
            //获取设备信息
            return getDeviceInfo(callback,params);
        }else if ("setTitle".equals(action)){
            //设置标题
            return setTitle(callback,params);
        }else if ("hideNavBar".equals(action)){
            //隐藏标题栏(WebView)
            return hideNavBar(callback,params);
        }else if ("showNavBar".equals(action)){
            //显示标题栏(WebView)
            return showNavBar(callback,params);
        }else if ("openWindow".equals(action)){
            return openWindow(callback,params);
        }
        // Names not matched above are passed to the WVBase implementation, which decides whether
        // they are handled.
        return super.execute(action, params, callback);
    }

    /**
     * 设置标题
     */
    private boolean setTitle(WVCallBackContext callback, String params){
        // Parses params as JSON and applies its "title" value to the stored activity, then answers
        // success. Malformed JSON, a null activity or any other exception is logged when TaoLog
        // allows it and answered with an error carrying "set title failed.".
        WVResult result = new WVResult();
        try {
            JSONObject jsonObject = new JSONObject(params);
            // optString returns an empty string rather than throwing when "title" is absent, so a
            // missing key sets an empty title and still reports success.
            String title = jsonObject.optString("title");
            if (title != null){
                activity.setTitle(title);
                callback.success();
            }else {
                result.addData("msg", "set title failed.");
                callback.error(result);
            }
        }catch (Exception e){
            // The log line is written only when TaoLog.a() returns true; the error reply below is
            // sent either way.
            if (TaoLog.a()) {
                TaoLog.b("APIPlugin", "setTitle: set title failed.");
            }
            result.addData("msg", "set title failed.");
            callback.error(result);
        }
        return true;
    }

    /**
     * 获取设备信息
     */
    private boolean getDeviceInfo(WVCallBackContext callback, String params){
        // Adds ttid, model, network, deviceId, clientTime and imei to one result in that order. If
        // any lookup throws, the page gets an error holding only the fields added before the
        // failure; otherwise it gets success with all six.
        WVResult result = new WVResult();
        try {
            result.addData("ttid", EnvConfig.getEnv().getTtid());
            result.addData("model", DeviceUtils.getModel());
            result.addData("network", NetWorkUtils.getNetworkType(mContext));
            result.addData("deviceId", DeviceIDManager.a().a(mContext, EnvConfig.getEnv().getAppKey()).get());
            // Milliseconds since the epoch, sent as a decimal string rather than a JSON number.
            result.addData("clientTime", Long.toString(System.currentTimeMillis()));
            result.addData("imei", PhoneInfo.a(mContext));
        }catch (Exception e){
            callback.error(result);
            return true;
        }
        callback.success(result);
        return true;
    }

    /**
     * 获取用户信息
     */
    private boolean getUserInfo(WVCallBackContext callback, String params){
        // The content of params is never read, but a null or empty string is still rejected before
        // the login check.
        WVResult result = new WVResult();
        if (params == null || "".equals(params)) {
            result.addData("msg", "Incorrect parameters.");
            callback.error(result);
            return true;
        }
        try {
            // Only a valid session yields userId, nick and sid; otherwise the page gets "Please
            // login first." and no identity fields.
            if (Login.checkSessionValid()){
                result.addData("userId", Login.getUserId());
                result.addData("nick", Login.getNick());
                result.addData("sid",Login.getSid());
            }else {
                result.addData("msg", "Please login first.");
                callback.error(result);
                return true;
            }
        }catch (Exception e){
            // An exception from the login calls yields an error holding whichever identity fields
            // were added before it.
            callback.error(result);
            return true;
        }
        callback.success(result);
        return true;
    }

    /**
     * 呼起外部浏览器
     */
    private boolean openBrowser(WVCallBackContext callback, String params){
        // Needs a JSON object with a non-empty "url", which is handed to the system as an
        // ACTION_VIEW intent. A missing or empty url gives an error with no message, and malformed
        // JSON gives "Incorrect parameters.". Any other exception, such as startActivity finding
        // no app for the URI, gives a bare error.
        WVResult result = new WVResult();
        try {
            JSONObject jsonObject = new JSONObject(params);
            // has() is checked before getString because getString throws on a missing key; the
            // length test rejects {} first.
            if (jsonObject.length() != 0 && jsonObject.has("url")
                    && jsonObject.getString("url") != null && !"".equals(jsonObject.getString("url"))) {
                String url = jsonObject.getString("url");
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                mContext.startActivity(intent);
            }else {
                callback.error(result);
                return true;
            }
        }catch (JSONException e){
            result.addData("msg","Incorrect parameters.");
            callback.error(result);
            return true;
        }catch (Exception e){
            callback.error(result);
            return true;
        }
        callback.success();
        return true;
    }

    /**
     * 打开新页面
     */
    private boolean openWindow(WVCallBackContext callback, String params){
        // Validates and answers exactly like openBrowser, but the URL goes through
        // UrlHelper.openUrl instead of a system view intent. params is logged in full first.
        Logger.logDebug("Base", "params--" + params);
        WVResult result = new WVResult();
        try {
            JSONObject jsonObject = new JSONObject(params);
            if (jsonObject.length() != 0 && jsonObject.has("url")
                    && jsonObject.getString("url") != null && !"".equals(jsonObject.getString("url"))) {
                String url = jsonObject.getString("url");
                UrlHelper.openUrl(mContext, url,null,true);
            }else {
                callback.error(result);
                return true;
            }
        }catch (JSONException e){
            result.addData("msg","Incorrect parameters.");
            callback.error(result);
            return true;
        }catch (Exception e){
            callback.error(result);
            return true;
        }
        callback.success();
        return true;
    }


    /**
     * 隐藏标题栏(WebView)，目前只回调成功
     */
    private boolean hideNavBar(WVCallBackContext callback, String params){
        // params is ignored and no view is touched; the page always receives success.
        callback.success();
        return true;
    }

    /**
     * 显示标题栏(WebView)，目前只回调成功
     */
    private boolean showNavBar(WVCallBackContext callBack, String params){
        // Mirrors hideNavBar: it ignores params and only reports success.
        callBack.success();
        return true;
    }
}
