/*
 * Turns page requests about native chrome into events dispatched through
 * BaseWVJsBridgeEventService. These cover hooking the back key, hiding the navigation bar, right
 * and overflow menu items, badge text, a custom title and popping the page. Each event wraps this
 * plugin's WebView in a WVJsBridgeEvent, so listeners can test it with isMatch. execute sends each
 * of the nine recognised actions to a handler and returns true for them, and false for anything
 * else. Handlers parse JSON params where needed into strings, booleans or NaviBarItem objects and
 * answer the page through the callback.
 */
package com.cyderia.android.base.core.windvane;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.util.TaoLog;
import android.text.TextUtils;

import com.cyderia.android.base.core.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web 通知给APP事件的处理
 *
 */
public class WVWebAppInterface extends BaseWVJsBridgeEventService {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        Logger.logDebug("WVWebAppInterface","action="+action+",params="+params);
        // A recognised action returns true even if its handler answered with an error; false is
        // returned only for unknown names.
        if ("enableHookNativeBack".equals(action)){
            enableHookNativeBack(callback);
        }else if("setNaviBarHidden".equals(action)){
            setNaviBarHidden(callback, params);
        }else if("setNaviBarMoreItem".equals(action)){
            setNaviBarMoreItem(callback,params);
        }else if("clearNaviBarMoreItem".equals(action)){
            clearNaviBarMoreItem(callback);
        }else if("clearNaviBarRightItem".equals(action)){
            clearNaviBarRightItem(callback);
        }else if("setNaviBarRightItem".equals(action)){
            setNaviBarRightItem(callback,params);
        }else if("updateBadgeText".equals(action)){
            updateBadgeText(callback,params);
        }else if("setCustomPageTitle".equals(action)){
            setCustomPageTitle(callback,params);
        }else if("pop".equals(action)){
            pop(callback);
        }else {
            return false;
        }
        return true;
    }

    private void setCustomPageTitle(WVCallBackContext callback, String params){
        try{
            // getString throws when "title" is missing, so the event fires only with a title
            // present. Malformed or incomplete params get "parse data is error." and no event.
            JSONObject data = new JSONObject(params);
            String title = data.getString("title");
            dispatchEvent(WVAppInterfaceEvents.TITLE_CHANGE_EVENT,new WVJsBridgeEvent(mWebView,title));
            callback.success();
        }catch (JSONException e){
            WVResult result = new WVResult();
            result.addData("msg","parse data is error.");
            callback.error(result);
        }
    }

    private void clearNaviBarRightItem(WVCallBackContext callback){

        dispatchEvent(WVAppInterfaceEvents.CLEAR_NAVI_BAR_RIGHT_ITEM_EVENT,new WVJsBridgeEvent(mWebView, null));
        callback.success();
    }


    private void pop(WVCallBackContext callback){
        dispatchEvent(WVAppInterfaceEvents.POP_EVENT,new WVJsBridgeEvent(mWebView, null));
        callback.success();
    }

    private void clearNaviBarMoreItem(WVCallBackContext callback){
        dispatchEvent(WVAppInterfaceEvents.CLEAR_NAVI_BAR_MORE_ITEM_EVENT,new WVJsBridgeEvent(mWebView, null));
        callback.success();
    }


    private void setNaviBarRightItem(WVCallBackContext callback,String params){
        // With null or empty params the method returns without dispatching and without calling
        // success or error.
        if(!TextUtils.isEmpty(params)){
            try{
                JSONObject data = new JSONObject(params);
                NaviBarItem item = parseNaviBarRightItem(data);
                dispatchEvent(WVAppInterfaceEvents.NAVI_BAR_RIGHT_ITEM_EVENT,new WVJsBridgeEvent(mWebView, item));
                callback.success();
            }catch(JSONException e){
                WVResult result = new WVResult();
                result.addData("msg","setNaviBarRightItem failed :parse params is error.");
                callback.error(result);
            }
        }
    }


    private void enableHookNativeBack(WVCallBackContext callback){
        dispatchEvent(WVAppInterfaceEvents.HOOK_NATIVE_BACK_EVENT, new WVJsBridgeEvent(mWebView, true));
        callback.success();
    }


    /**
     * Success or error has already been sent inside parseNaviBarMoreItems; a null list means
     * parsing failed, and then no event is dispatched.
     */
    private void setNaviBarMoreItem(WVCallBackContext callback,String params){
        List<NaviBarItem> items = parseNaviBarMoreItems(callback, params);
        if(items != null){
            dispatchEvent(WVAppInterfaceEvents.NAVI_BAR_MORE_ITEM_EVENT, new WVJsBridgeEvent(mWebView, items));
        }

    }

    /**
     * Builds one NaviBarItem per entry of the "items" array, with itemId equal to the array index.
     * Any failure discards the whole list, answers an error and returns null. For example,
     * [{"text":"A"},{"icon":"x"}] fails on the second entry because "text" is missing, so even
     * item A is dropped.
     */
    private List<NaviBarItem> parseNaviBarMoreItems(WVCallBackContext callback,String params){
        List<NaviBarItem> items = new ArrayList<NaviBarItem>();
        try{
            JSONObject data = new JSONObject(params);
            JSONArray itemData = data.getJSONArray("items");
            for(int i=0; i<itemData.length(); i++){
                NaviBarItem item = parseNaviBarItem(i,itemData.getJSONObject(i));
                items.add(item);
            }
            callback.success();
        }catch(Exception e){
            if(TaoLog.a()){
                TaoLog.b("APIPlugin","setNavBarMoreItem: failed.");
            }
            WVResult result = new WVResult();
            result.addData("msg","setNavBarMoreItem failed: parse param is error.");
            callback.error(result);
            items = null;
        }
        return items;
    }

    private void setNaviBarHidden(WVCallBackContext callback, String params) {
        // null or empty params are rejected with "params is null" before any parsing.
        if (TextUtils.isEmpty(params)) {
            WVResult result = new WVResult();
            result.addData("msg", "params is null");
            callback.error(result);
        } else {
            try {
                JSONObject data = new JSONObject(params);
                // Only the exact string "1" dispatches true. "0", "yes" or a JSON boolean true,
                // which getString turns into "true", all dispatch false. A missing "hidden" key
                // throws and is answered with "parse params error".
                dispatchEvent(WVAppInterfaceEvents.NAVI_BAR_HIDDEN_EVENT, new WVJsBridgeEvent(mWebView, "1".equals(data.getString("hidden"))));
                callback.success();
            } catch (JSONException e) {
                WVResult result = new WVResult();
                result.addData("msg", "parse params error");
                callback.error(result);
            }
        }
    }

    /**
     * The raw params string, unparsed and possibly null, is the event payload, and success is sent
     * unconditionally.
     */
    public void updateBadgeText(WVCallBackContext callback,String params){
        dispatchEvent(WVAppInterfaceEvents.UPDATE_BADGE_TEXT_EVENT,new WVJsBridgeEvent(mWebView,params));
        callback.success();
    }

    /**
     * "text" is required and throws if absent. "fromNative" and "iconFont" default to false, and
     * "icon" defaults to an empty string. The caller's array index becomes itemId.
     */
    private NaviBarItem parseNaviBarItem(int i,JSONObject data) throws JSONException{
        NaviBarItem item = new NaviBarItem();
        item.title = data.getString("text");
        item.useDefaultIcon = data.optBoolean("fromNative",false);
        item.iconHidden = data.optBoolean("iconFont",false);
        item.iconBase64 = data.optString("icon");
        item.itemId = i;
        return item;
    }

    /**
     * Reads the same optional fields as parseNaviBarItem but no title, and always uses itemId 0.
     */
    private NaviBarItem parseNaviBarRightItem(JSONObject data) throws JSONException{
        NaviBarItem item = new NaviBarItem();
        item.iconHidden =  data.optBoolean("iconFont",false);
        item.iconBase64 = data.optString("icon");
        item.useDefaultIcon = data.optBoolean("fromNative",false);
        item.itemId = 0;
        return item;
    }
}
