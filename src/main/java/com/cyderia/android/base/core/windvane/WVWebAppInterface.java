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
    public boolean execute(String action, String arg1, WVCallBackContext arg2) {
        Logger.logDebug("WVWebAppInterface","action="+action+",params="+arg1);
        if ("enableHookNativeBack".equals(action)){
            enableHookNativeBack(arg2);
        }else if("setNaviBarHidden".equals(action)){
            setNaviBarHidden(arg2, arg1);
        }else if("setNaviBarMoreItem".equals(action)){
            setNaviBarMoreItem(arg2,arg1);
        }else if("clearNaviBarMoreItem".equals(action)){
            clearNaviBarMoreItem(arg2);
        }else if("clearNaviBarRightItem".equals(action)){
            clearNaviBarRightItem(arg2);
        }else if("setNaviBarRightItem".equals(action)){
            setNaviBarRightItem(arg2,arg1);
        }else if("updateBadgeText".equals(action)){
            updateBadgeText(arg2,arg1);
        }else if("setCustomPageTitle".equals(action)){
            setCustomPageTitle(arg2,arg1);
        }else if("pop".equals(action)){
            pop(arg2);
        }else {
            return false;
        }
        return true;
    }

    private void setCustomPageTitle(WVCallBackContext arg2, String arg1){
        try{
            JSONObject data = new JSONObject(arg1);
            String title = data.getString("title");
            dispatchEvent(WVAppInterfaceEvents.TITLE_CHANGE_EVENT,new WVJsBridgeEvent(mWebView,title));
            arg2.success();
        }catch (JSONException e){
            WVResult result = new WVResult();
            result.addData("msg","parse data is error.");
            arg2.error(result);
        }
    }

    private void clearNaviBarRightItem(WVCallBackContext arg2){

        dispatchEvent(WVAppInterfaceEvents.EVENT_2006,new WVJsBridgeEvent(mWebView, null));
        arg2.success();
    }


    private void pop(WVCallBackContext arg2){
        dispatchEvent(WVAppInterfaceEvents.EVENT_2003,new WVJsBridgeEvent(mWebView, null));
        arg2.success();
    }

    private void clearNaviBarMoreItem(WVCallBackContext arg2){
        dispatchEvent(WVAppInterfaceEvents.EVENT_2005,new WVJsBridgeEvent(mWebView, null));
        arg2.success();
    }


    private void setNaviBarRightItem(WVCallBackContext arg2,String arg1){
        if(!TextUtils.isEmpty(arg1)){
            try{
                JSONObject data = new JSONObject(arg1);
                NaviBarItem item = parseNaviBarRightItem(data);
                dispatchEvent(WVAppInterfaceEvents.EVENT_2008,new WVJsBridgeEvent(mWebView, item));
                arg2.success();
            }catch(JSONException e){
                WVResult result = new WVResult();
                result.addData("msg","setNaviBarRightItem failed :parse params is error.");
                arg2.error(result);
            }
        }
    }


    private void enableHookNativeBack(WVCallBackContext arg2){
        dispatchEvent(WVAppInterfaceEvents.EVENT_2001, new WVJsBridgeEvent(mWebView, true));
        arg2.success();
    }


    private void setNaviBarMoreItem(WVCallBackContext arg2,String arg1){
        List<NaviBarItem> items = parseNaviBarMoreItems(arg2, arg1);
        if(items != null){
            dispatchEvent(WVAppInterfaceEvents.EVENT_2004, new WVJsBridgeEvent(mWebView, items));
        }

    }

    private List<NaviBarItem> parseNaviBarMoreItems(WVCallBackContext arg2,String arg1){
        List<NaviBarItem> items = new ArrayList<NaviBarItem>();
        try{
            JSONObject data = new JSONObject(arg1);
            JSONArray itemData = data.getJSONArray("items");
            for(int i=0; i<itemData.length(); i++){
                NaviBarItem item = parseNaviBarItem(i,itemData.getJSONObject(i));
                items.add(item);
            }
            arg2.success();
        }catch(Exception e){
            if(TaoLog.a()){
                TaoLog.b("APIPlugin","setNavBarMoreItem: failed.");
            }
            WVResult result = new WVResult();
            result.addData("msg","setNavBarMoreItem failed: parse param is error.");
            arg2.error(result);
            items = null;
        }
        return items;
    }

    private void setNaviBarHidden(WVCallBackContext arg2, String arg1) {
        if (TextUtils.isEmpty(arg1)) {
            WVResult result = new WVResult();
            result.addData("msg", "params is null");
            arg2.error(result);
        } else {
            try {
                JSONObject data = new JSONObject(arg1);
                dispatchEvent(WVAppInterfaceEvents.EVENT_2002, new WVJsBridgeEvent(mWebView, "1".equals(data.getString("hidden"))));
                arg2.success();
            } catch (JSONException e) {
                WVResult result = new WVResult();
                result.addData("msg", "parse params error");
                arg2.error(result);
            }
        }
    }

    public void updateBadgeText(WVCallBackContext arg2,String arg1){
        dispatchEvent(WVAppInterfaceEvents.EVENT_2007,new WVJsBridgeEvent(mWebView,arg1));
        arg2.success();
    }

    private NaviBarItem parseNaviBarItem(int i,JSONObject data) throws JSONException{
        NaviBarItem item = new NaviBarItem();
        item.title = data.getString("text");
        item.useDefaultIcon = data.optBoolean("fromNative",false);
        item.iconHidden = data.optBoolean("iconFont",false);
        item.iconBase64 = data.optString("icon");
        item.itemId = i;
        return item;
    }

    private NaviBarItem parseNaviBarRightItem(JSONObject data) throws JSONException{
        NaviBarItem item = new NaviBarItem();
        item.iconHidden =  data.optBoolean("iconFont",false);
        item.iconBase64 = data.optString("icon");
        item.useDefaultIcon = data.optBoolean("fromNative",false);
        item.itemId = 0;
        return item;
    }
}
