/*
 * Lets a web page set a menu of titles for the native title bar. The setTitleMenu method parses
 * the JSON parameters into a MenuInfo that holds the active index and a list of (text, _index)
 * pairs, and the page is answered during parsing. Only when parsing succeeds is event code -7007
 * dispatched with the web view and the menu. A parse failure answers the page with an error
 * carrying a message and sends no event.
 */
package com.cyderia.android.web.jsbridge;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.webview.IWVWebView;
import android.util.Pair;

import com.cyderia.android.base.core.windvane.BaseWVJsBridgeEventService;
import com.cyderia.android.base.core.windvane.WVJsBridgeEvent;
import com.cyderia.android.web.data.MenuInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BWTitleMenuJsBridge extends BaseWVJsBridgeEventService {

    public BWTitleMenuJsBridge() {

    }

    public BWTitleMenuJsBridge(Context context, IWVWebView wvWebView) {
        super(context, wvWebView);
    }

    @Override
    public boolean execute(String methodName, String params, WVCallBackContext callBackContext) {
        boolean isHandled = true;
        if ("setTitleMenu".equals(methodName)) {
            handleSetTitleMenu(params, callBackContext);
        } else {
            isHandled = false;
        }
        return isHandled;
    }

    private void handleSetTitleMenu(String params, WVCallBackContext callBackContext) {
        MenuInfo menuInfo = parseMenuInfo(params, callBackContext);
        // A null result means the page was already answered with an error, so nothing is
        // dispatched.
        if (menuInfo != null) {
            dispatchEvent(-7007,
                    new WVJsBridgeEvent(mWebView, menuInfo));
        }
    }

    public static void register(Context context, IWVWebView wvWebView) {
        wvWebView.addJsObject("BWTitleMenuJsBridge", new BWTitleMenuJsBridge(context, wvWebView));
    }

    private MenuInfo parseMenuInfo(String params, WVCallBackContext callBackContext) {
        MenuInfo menuInfo = null;
        try {
            JSONObject jsonObject = new JSONObject(params);
            // title文案，_index针对的是该游戏入参的数组的下标数据，是从0开始的一个整型
            List<Pair<String, Integer>> menuItems = new ArrayList<>();
            // 转换成活跃的index，_index 中的_index字段，与之判断相等的就为处于当前所在的title
            JSONArray items = jsonObject.getJSONArray("items");
            menuInfo = new MenuInfo();
            // A missing activeIndex, items array, text or _index throws JSONException and fails
            // the whole call, so no partial menu is returned.
            menuInfo.code = jsonObject.getInt("activeIndex");
            int number = items.length();
            for (int i = 0; i < number; i++) {
                // Example: items [{"text":"A","_index":0},{"text":"B","_index":1}] give the pairs
                // (A,0) and (B,1) in array order.
                menuItems.add(new Pair<String, Integer>(items.getJSONObject(i).getString("text"), items.getJSONObject(i).getInt("_index")));
            }
            menuInfo.menuItems = menuItems;
            // Success is answered here, before the caller dispatches the event.
            callBackContext.success();
        } catch (JSONException e) {
            WVResult result = new WVResult();
            result.addData("msg", "parse data error");
            callBackContext.error(result);
            // Resets the result so that a MenuInfo created before the failure is not returned.
            menuInfo = null;
        }
        return menuInfo;
    }
}
