/*
 * Decides whether a page URL may start a prefetch request and, if so, sends that request through
 * MtopHandler. preload checks a remote config switch, then reads the request spec (wh_prefetch), a
 * login flag (wh_needlogin) and a cache id (wh_prefetch_id) from the URL's query. When the spec is
 * missing, it is fetched from cache by that id and written back into the URL. The response only
 * reaches handResults, keyed by the spec. The caller's callback gets onSuccess with the rewritten
 * URL as soon as the request is sent. One shared instance comes from getInstance.
 */
package com.cyderia.android.base.weex.preload;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;
import com.taobao.weex.utils.WXLogUtils;

/**
 * <p>支持mtop请求的url匹配.</p>
 */
public class WeexPreloader  extends AbsWeexPreloader{

    /**
     * Group and key read from OrangeConfig; the default "true" keeps preload on when nothing is
     * configured.
     */
    private static final String PRELOAD_GROUP_NAME = "weex_preload";
    private static final String PRELOAD_KEY = "weex_preload_switch";
    private static WeexPreloader instance = null;
    /**
     * Holds the value read by the latest allowPreload call and is overwritten on every call.
     */
    private static String onSwitch = null;

    private WeexPreloader() {
    }

    /**
     * Synchronized so that two threads making the first call cannot each create an instance.
     */
    public static synchronized WeexPreloader getInstance() {
        if (instance == null) {
            instance = new WeexPreloader();
        }
        return instance;
    }


    @Override
    protected boolean allowPreload() {
        onSwitch = OrangeConfig.getInstance()
                .getConfig(PRELOAD_GROUP_NAME, PRELOAD_KEY, "true");
        // Any value other than a case-insensitive "true", such as "1" or "false", disables preload
        // and records a failure.
        if (onSwitch == null || !"true".equalsIgnoreCase(onSwitch)) {
            commitFail("orange config is close", "preload is disabled");
            return false;
        }
        return true;
    }


    @Override
    public void preload(@Nullable final String url, final PreLoaderCallback callback) {
        WXLogUtils.d("mtopPrefetch", "执行前时间t" + System.currentTimeMillis());
        // The switch is checked before the URL, so a disabled switch is reported even for an empty
        // URL.
        if (!allowPreload()) {
            callback.onError(url, "preload is disabled");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            callback.onError(url, "url is null error");
            return;
        }

        Uri uri = Uri.parse(url);
        // getQueryParameter throws on opaque URIs such as "mailto:x", so those are rejected here.
        if (!uri.isHierarchical()) {
            callback.onError(url, "uri is not hierarchical error");
            return;
        }

        String mtopApiUrl = uri.getQueryParameter("wh_prefetch");
        String isLogin = uri.getQueryParameter("wh_needlogin");
        String preload_id = uri.getQueryParameter("wh_prefetch_id");
        final String jointMtopApi;
        String jointUrl = url;
        //Stage1：
        //分支条件1：参数是否完整（如果参数是完整情况即直接使用），或者如果参数缺失，是否传递了preload_id,
        if (TextUtils.isEmpty(mtopApiUrl) && TextUtils.isEmpty(preload_id)) {
            // At least one of wh_prefetch or wh_prefetch_id must be present. Login is enforced
            // only when wh_needlogin is exactly "1".
            callback.onError(url, "param empty error");
            return;
        }
        //分支条件2：如果需要登陆，
        if (!TextUtils.isEmpty(isLogin) && "1".equals(isLogin)) {
            //则判断用户是否登陆
            if (!isLogin()) {
                // 抛出异常
                commitFail("need user login", "user not login exception");
                callback.onError(url, "user not login exception");
                return;
            } else {
                //如果登陆则拼接url参数
                jointUrl = replaceUrlParampter(url);
            }

        }

        //Stage2:
        //如果参数mtopApiUrl缺失，通过preload id从缓存获取
        if (TextUtils.isEmpty(mtopApiUrl)) {
            if (!TextUtils.isEmpty(preload_id)) {
                mtopApiUrl = getMtopApiFromCache(preload_id);
                if (TextUtils.isEmpty(mtopApiUrl)) {
                    commitFail("package cache not exists error", "package cache get error");
                    callback.onError(jointUrl, "package cache get error");
                    return;
                } else {
                    // Starts from jointUrl so that any login parameters already added are kept,
                    // then sets wh_prefetch to the cached spec.
                    jointUrl = replaceUrlParameter(jointUrl, "wh_prefetch", mtopApiUrl);
                }

            }
        }

        // A null result means the spec could not be turned into a request, and the preload stops
        // here.
        jointMtopApi = getMtopApiAndParams(mtopApiUrl);

        // 经过如此多的判断后还是为空，缺失预加载相关参数
        if (jointMtopApi == null) {
            callback.onError(jointUrl, "mtop params empty error");
            return;
        }

        // A final copy of the resolved spec, so the anonymous callback can use it as the key for
        // handResults.
        final String params = mtopApiUrl;
        MtopHandler.send(jointMtopApi, new MtopHandler.MtopFinshCallback() {
            @Override
            public void onSuccess(String successmessage) {
                handResults(params, successmessage);
            }

            @Override
            public void onError(String errorMessage) {
                // A failed request still stores the result "-1" under the spec before the failure
                // is logged.
                handResults(params, "-1");
                if (errorMessage != null) {
                    commitFail("mtop query error", "received mtop failed. params is " + params + "error message is" + errorMessage);
                } else {
                    commitFail("mtop query error", "system error");
                }
                WXLogUtils.d("AbsWeexPreloader", "received mtop failed. params is " + params + ",error msg is " + (errorMessage == null ? "system error" : errorMessage));
            }

        });
        WXLogUtils.d("mtopPrefetch", "执行后时间t" + System.currentTimeMillis());
        // Fires once send returns, not when the response arrives, so success here means the
        // request was issued.
        callback.onSuccess(jointUrl);
    }
}
