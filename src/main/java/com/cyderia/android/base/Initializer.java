/*
 * Registers four responders with the ResourceLocator singleton, each turning a located URI into a
 * LocateResult with code 1. One responder matches a URL from a string resource and shows a dialog
 * directly. The taobao responder hands back an Intent aimed at that app's package. The http and
 * https responders share one path that picks an action. That path tries, in order, a match against
 * the cached multi-game list, the weex query parameters and then a plain web page. After that it
 * always runs fillHttpIntent to set the final url extra.
 */
package com.cyderia.android.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.resourcelocator.IInitializer;
import com.alibaba.android.resourcelocator.LocateResult;
import com.alibaba.android.resourcelocator.ResourceLocator;
import com.alibaba.android.resourcelocator.responder.AbstractResponder;
import com.cyderia.android.base.business.beandialog.HowToGetBeanDialogHelper;
import com.cyderia.android.base.business.multigame.MultiGameMenuInfo;
import com.cyderia.android.base.business.multigame.MultiGameUtils;
import com.cyderia.android.base.constants.WebParamsKey;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.base.core.envconfig.EnvConfig;

import java.util.ArrayList;
import java.util.Map;

public class Initializer implements IInitializer {

    /**
     * No component or package is set on http and https intents, so they reach their activity only
     * through one of these three actions.
     */
    private static final String WEEX_ACTION = "com.cyderia.android.LAUNCHWEEX";
    private static final String WEB_ACTION = "com.cyderia.android.LAUNCHWEB";
    private static final String MULTI_WEB_ACTION = "com.cyderia.android.LAUNCHMULTIWEB";

    @Override
    public void initialize(Context context) {
        // 如何获取咘豆
        AbstractResponder abstractResponder = new AbstractResponder(5, context.getString(R.string.url_how_to_get_beans)) {
            @Override
            public void doRespond(Context context, Uri uri, Object extra, LocateResult locateResult) {
                locateResult.code = 1;
                locateResult.payload = "success";
                new HowToGetBeanDialogHelper().show(context);
            }
        };
        // Each responder is added to the same locator instance obtained from the given context.
        ResourceLocator.getInstance(context).addResponder(abstractResponder);
        // 处理http协议
        AbstractResponder httpResponder = new AbstractResponder(2, "http") {
            @Override
            public void doRespond(Context context, Uri uri, Object extra, LocateResult locateResult) {
                // http and https share this handler, so a change here affects both schemes.
                doHttpHttpsRespond(uri, extra, locateResult);
            }
        };
        ResourceLocator.getInstance(context).addResponder(httpResponder);
        // 处理https协议
        AbstractResponder httpsResponder = new AbstractResponder(2, "https") {
            @Override
            public void doRespond(Context context, Uri uri, Object extra, LocateResult locateResult) {
                doHttpHttpsRespond(uri, extra, locateResult);
            }
        };
        ResourceLocator.getInstance(context).addResponder(httpsResponder);
        // 处理taobao协议
        AbstractResponder taobaoResponder = new AbstractResponder(2, "taobao") {
            @Override
            public void doRespond(Context context, Uri uri, Object extra, LocateResult locateResult) {
               doTaobaoRespond(uri, extra, locateResult);
            }
        };
        ResourceLocator.getInstance(context).addResponder(taobaoResponder);
    }

    /**
     * extra is ignored. The original taobao URI is passed unchanged as intent data.
     */
    private void doTaobaoRespond(Uri uri, Object extra, LocateResult locateResult) {
        Intent intent = new Intent();
        // setPackage limits resolution to that one app. NEW_TASK allows starting it from a
        // non-activity context.
        intent.setPackage("com.taobao.taobao");
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        locateResult.code = 1;
        locateResult.payload = intent;
    }

    private void doHttpHttpsRespond(Uri uri, Object extra, LocateResult locateResult) {
        Intent intent = new Intent();
        boolean isMultiWeb = false;
        ArrayList<MultiGameMenuInfo> multiList = new ArrayList<>();
        // The multi-game list is read from the cache on every request. A missing value or one that
        // is not an ArrayList leaves the list empty, and element types are not checked.
        Object listObj = BwCacheUtil.getInstance(GlobalService.getAppContext()).objectForKey("multi_game_list", null);
        if (listObj != null && listObj instanceof ArrayList) {
            multiList = (ArrayList<MultiGameMenuInfo>) listObj;
        }
        if (multiList != null && multiList.size() > 0) {
            for (MultiGameMenuInfo menuInfo : multiList) {
                // The first menu entry whose patterns match the full URL string wins, and break
                // skips the remaining entries.
                if (MultiGameUtils.matchAnyUrl(menuInfo.getPatternUrls(), uri.toString())) {
                    intent.setAction(MULTI_WEB_ACTION);
                    intent.putExtra("url", uri.toString());
                    intent.putExtra("title", menuInfo.getTitle());
                    isMultiWeb = true;
                    break;
                }
            }
        }
        if (!isMultiWeb) {  //如果是多彩的web链接优先于weex activity
            String weexSetting = uri.getQueryParameter("wh_weex");
            /**
             * 支持_wx_tpl参数内部Weex跳转
             * 1.先判断_wx_tpl参数，再判断wh_weex参数
             * 2.通过android端Action路由到Weex插件内部
             */
            if (!TextUtils.isEmpty(uri.getQueryParameter("_wx_tpl"))) {
                intent.setAction(WEEX_ACTION);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.putExtra("url", uri.toString());

            } else if (!TextUtils.isEmpty(weexSetting) && "true".equals(weexSetting)) {
                intent.setAction(WEEX_ACTION);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.putExtra("url", uri.toString());
            } else {
                // Only plain web intents carry caller extras. title, canRefresh and utPageName are
                // copied into a Bundle when the map holds them. The canRefresh value is unboxed
                // from Boolean, so a null or non-Boolean value throws.
                intent.setAction(WEB_ACTION);
                if (extra != null && extra instanceof Map) {
                    Bundle bundle = new Bundle();
                    if (((Map<String, Object>) extra).containsKey("title")) {
                        bundle.putString("title", (String) ((Map<String, Object>) extra).get("title"));
                    }
                    if (((Map<String, Object>) extra).containsKey(WebParamsKey.canRefreshKey)) {
                        bundle.putBoolean(WebParamsKey.canRefreshKey, (Boolean) ((Map<String, Object>) extra).get(WebParamsKey.canRefreshKey));
                    }
                    if (((Map<String, Object>) extra).containsKey("utPageName")) {
                        bundle.putString("utPageName", (String) ((Map<String, Object>) extra).get("utPageName"));
                    }
                    intent.putExtras(bundle);
                }
            }
        }
        // Runs for every branch and replaces any "url" extra set above with the possibly rewritten
        // URL.
        fillHttpIntent(uri.toString(), intent);
        // Code 1 is reported whichever action was chosen.
        locateResult.code = 1;
        locateResult.payload = intent;
    }

    /**
     * 日常环境下将https换成http，并把url放入intent。
     */
    private static void fillHttpIntent(String url, Intent intent) {

        if (EnvConfig.isDaily() && url.startsWith("https")) {
            url = "http" + url.substring(5);
        }
        String title = Uri.parse(url).getQueryParameter("bwapptitle");
        if (!TextUtils.isEmpty(title)) {
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
        }
        // putExtra replaces any earlier "url" extra on the intent.
        intent.putExtra("url", url);
    }
}
