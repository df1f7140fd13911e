/*
 * Turns a page's JSON request string into a network call and hands the outcome back to the owning
 * plugin. sendRequest parses the string into ServerParams on a background thread, builds an
 * MtopRequest and RemoteBusiness, and attaches an RbListener. The listener's callbacks turn
 * responses into MtopResult objects through parseResult, and postResult routes them through a
 * main-looper Handler to the plugin's deliverResult. When a cached response shows up, the listener
 * starts a timer. Whichever finishes first, the network reply or the timer, decides what the page
 * receives.
 */
package com.taobao.mtop.wvplugin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import anetwork.channel.statist.StatisticData;

import com.taobao.tao.remotebusiness.IRemoteCacheListener;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.common.util.TBSdkLog.LogEnable;
import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.global.SDKConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MtopBridge {

    /**
     * Held weakly so a pending request does not keep the plugin alive. Results that arrive after
     * the plugin has been collected are dropped in the handler.
     */
    private WeakReference<MtopWVPlugin> pluginRef = null;

    private Handler handler;
    /**
     * One static thread shared by every bridge. It parses params, starts requests, runs the cache
     * timers and parses responses, so these tasks run one at a time in the order they were queued.
     */
    private static ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

    public MtopBridge(MtopWVPlugin plugin) {
        super();
        pluginRef = new WeakReference<MtopWVPlugin>(plugin);

        // Bound to the main looper, so deliverResult and the page callbacks behind it run on the
        // UI thread whichever thread posted the result.
        handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MTOP_RETURN:
                        // Only MtopResult payloads are delivered. Anything else under this code is
                        // ignored.
                        if (msg.obj instanceof MtopResult) {
                            if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
                                TBSdkLog.d("MtopWVBridge", "call result, retString: " + ((MtopResult) msg.obj).toString());
                            }
                            MtopWVPlugin plugin = pluginRef.get();
                            if (plugin != null) {
                                plugin.deliverResult((MtopResult) msg.obj);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

        };

    }

    private static final int MTOP_RETURN = 500;

    /**
     * Safe to call from the executor or listener threads, because the message is queued to the
     * main-looper handler.
     */
    private void postResult(MtopResult result) {
        Message msg = handler.obtainMessage(MTOP_RETURN, result);
        msg.sendToTarget();
    }

    void sendRequest(final WVCallBackContext callback, final String paramJson) {

        if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
            TBSdkLog.d("MtopWVBridge", "Send Params: " + paramJson);
        }

        // Read on the calling thread before the hand-off. Both stay null if the plugin is already
        // gone.
        String userAgent = null, url = null;

        MtopWVPlugin plugin = pluginRef.get();
        if (plugin != null) {
            userAgent = plugin.getUserAgent();
            url = plugin.getUrl();
        }

        final String finalUserAgent = userAgent;
        final String finalUrl = url;

        executor.submit(new Runnable() {

            public void run() {

                try {
                    ServerParams params = parseParams(paramJson);
                    // Null means the JSON was malformed or had no "api" key, which is reported as
                    // HY_PARAM_ERR with no "code".
                    if (params == null) {
                        //参数错误
                        MtopResult result = new MtopResult(callback);
                        result.putArray("ret", new JSONArray().put("HY_PARAM_ERR"));
                        postResult(result);
                    } else {
                        MtopRequest request = new MtopRequest();
                        request.setApiName(params.apiName);
                        request.setVersion(params.version);
                        request.setNeedEcode(params.needEcode);
                        // Session is always requested. sessionOption only feeds the boolean set in
                        // createBusiness.
                        request.setNeedSession(true);
                        // A blank or absent "param" leaves the request data unset. dataParams is
                        // still assigned, and it is empty in that case.
                        if (StringUtils.isNotBlank(params.data)) {
                            request.setData(params.data);
                        }
                        request.dataParams = params.getDataParams();
                        RemoteBusiness rb = createBusiness(request, params, finalUserAgent);
                        rb.c(finalUrl);
                        // params.timer is the time in milliseconds that the listener waits after a
                        // cache hit before giving up on the network.
                        RbListener listener = new RbListener(callback, rb, params.timer);
                        rb.a(listener);
                        rb.b();
                    }
                } catch (Exception e) {
                    TBSdkLog.e("MtopWVBridge", "send Request failed" + e);
                    MtopResult result = new MtopResult(callback);
                    result.putArray("ret", new JSONArray().put("HY_FAILED"));
                    postResult(result);
                }

            }
        });
    }

    /**
     * The listener decides between the cached and network responses. A cache event stores its
     * response and starts a timer of timeout ms. Example with timeout 500 and the cache arriving
     * at 0 ms: a network reply at 300 sets finished, so the timer at 500 does nothing. A reply at
     * 800 comes after the timer has already posted the cached response, so it is dropped. If no
     * cache event arrives, no timer is started and only the network reply completes the call. All
     * methods are synchronized because the callbacks and the timer run on different threads.
     */
    private class RbListener implements IRemoteCacheListener, IRemoteListener {
        private boolean timedOut = false;//本地cache/网络返回 谁先来
        // 只有完成 或者 超时才算完成。cache和Remote 同时回来的话，按先后顺序
        private boolean finished = false;

        private WVCallBackContext callback;
        private MtopResponse response;
        private long timeout;
        private WeakReference<RemoteBusiness> businessRef;

        public RbListener(WVCallBackContext callback, RemoteBusiness business, long timeout) {
            this.callback = callback;
            this.timeout = timeout;
            this.businessRef = new WeakReference<RemoteBusiness>(business);
        }

        /**
         * Fires on the executor thread. It posts the stored cached response only if no network
         * reply has finished, and it sets timedOut so that later replies return early.
         */
        public synchronized void onTimeout() {
            if (!finished) {
                //超时回调，带上cache为主
                if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
                    TBSdkLog.d("MtopWVBridge", "callback onTimeOut");
                }
                timedOut = true;
                RemoteBusiness business = businessRef.get();
                if (business != null) {
                    business.g();
                }
                postResult(parseResult(callback, response));
            }
        }

        @Override
        public synchronized void onSuccess(int reqCode, MtopResponse mtopResponse, BaseOutDo mtopBaseOutDo, Object context) {

            // A null response neither finishes the call nor is delivered.
            if (mtopResponse != null) {
                if (timedOut) {
                    // 超时已经返回了，网络的响应来说没用了~
                    return;
                }
                if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
                    TBSdkLog.d("MtopWVBridge", "RemoteBusiness callback onSuccess");
                }
                // Set before parsing is queued, so a timer that fires while the parse is pending
                // sees finished and stays silent.
                finished = true;

                // Parsing is moved off the callback thread onto the shared executor.
                executor.submit(new Runnable() {
                    public void run() {
                        postResult(parseResult(callback, mtopResponse));
                    }
                });
            }
        }


        @Override
        public synchronized void onError(int reqCode, MtopResponse mtopResponse, Object context) {
            if (mtopResponse != null) {
                if (timedOut) {
                    // 超时已经返回了，网络的响应来说没用了~
                    return;
                }
                if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
                    TBSdkLog.d("MtopWVBridge", "RemoteBusiness callback onError");
                }

                // Same ordering rule as in onSuccess: an error reply counts as finished and is
                // delivered like a success, with parseResult deciding the outcome.
                finished = true;
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        postResult(parseResult(callback, mtopResponse));
                    }
                });
            }
        }


        @Override
        public synchronized void onCached(MtopCacheEvent mtopCacheEvent, BaseOutDo mtopBaseOutDo, Object context) {
            //本地缓存
            if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
                TBSdkLog.d("MtopWVBridge", "RemoteBusiness callback onCached");
            }
            // A null event stores nothing and starts no timer.
            if (mtopCacheEvent != null) {
                response = mtopCacheEvent.a();

                executor.schedule(new Runnable() {
                    @Override
                    public void run() {
                        onTimeout();
                    }
                }, timeout, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * Example: {"api":"a","param":{"id":5,"l":[1]}} gives version "*", GET, timer 500, isSec -1,
     * data {"id":"5","l":[1]} and dataParams id→"5", l→"[1]". Only JSONException is caught here
     * and turned into null. Other exceptions propagate to sendRequest's catch.
     */
    private ServerParams parseParams(String jsonStr) {
        try {
            ServerParams params = new ServerParams();
            JSONObject jsonObject = new JSONObject(jsonStr);
            params.apiName = jsonObject.getString("api");
            params.version = jsonObject.optString("v", "*");

            params.post = jsonObject.optInt("post", 0) != 0;
            params.needEcode = jsonObject.optInt("ecode", 0) != 0;
            // Shifts the value down by one: absent or 0 becomes -1 (left unset in createBusiness),
            // and 1 becomes 0.
            params.isSec = jsonObject.optInt("isSec", 0) - 1;
            params.ttid = jsonObject.optString("ttid");
            params.timer = jsonObject.optInt("timer", 500);
            params.type = jsonObject.optString("type", "");
            params.sessionOption = jsonObject.optString("sessionOption", "AutoLoginAndManualLogin");

            JSONObject dataJson = jsonObject.optJSONObject("param");
            if (dataJson != null) {
                Iterator<String> itor = dataJson.keys();
                while (itor.hasNext()) {
                    String key = itor.next();
                    // Every value is recorded in dataParams in string form. Scalars are also
                    // rewritten as strings inside the data JSON, while arrays and objects keep
                    // their structure.
                    Object valObj = dataJson.get(key);
                    params.putDataParam(key, valObj.toString());
                    if (!(valObj instanceof JSONArray) && !(valObj instanceof JSONObject)) {
                        dataJson.put(key, valObj.toString());
                    }
                }
                params.data = dataJson.toString();
            }

            JSONObject headersJson = jsonObject.optJSONObject("ext_headers");
            if (headersJson != null) {
                Iterator<String> itor = headersJson.keys();
                while (itor.hasNext()) {
                    String key = itor.next();
                    String val = headersJson.getString(key);
                    // Headers with an empty name or value are skipped.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
                        params.putExtHeader(key, val);
                    }
                }
            }

            return params;
        } catch (JSONException e) {
            TBSdkLog.e("MtopWVBridge", "parseParams error, param=" + jsonStr);
        }
        return null;
    }

    private RemoteBusiness createBusiness(MtopRequest request, ServerParams params, String userAgent) {
        // A blank or absent "ttid" falls back to the SDK-wide value.
        RemoteBusiness rb = RemoteBusiness.a(request, StringUtils.isBlank(params.ttid) ? SDKConfig.a().j() : params.ttid);

        // Only the exact string "AutoLoginOnly" yields false. Any other value, including the
        // default, yields true.
        rb.a(!params.sessionOption.equals("AutoLoginOnly"));
        rb.a(ProtocolEnum.HTTP);
        rb.l();

        // A negative value means the page gave no usable isSec, so nothing is set.
        if (params.isSec >= 0) {
            rb.c(params.isSec);
        }

        rb.a(params.post ? MethodEnum.POST : MethodEnum.GET);

        if (params.getExtHeaders() != null) {
            rb.a(params.getExtHeaders());
        }

        if (StringUtils.isNotBlank(userAgent)) {
            Map<String, String> userAgentMap = new HashMap<String, String>();
            userAgentMap.put("User-Agent", userAgent);
            rb.a(userAgentMap);
        }

        // Only "json" and "originaljson" are accepted, mapped by upper-casing to the enum
        // constant. Other types keep the SDK default.
        if (!StringUtils.isBlank(params.type) &&
                (("json".equals(params.type) || "originaljson".equals(params.type)))) {
            rb.a(JsonTypeEnum.valueOf(params.type.toUpperCase()));
        }

        return rb;
    }

    /**
     * Every result starts as a failure with ret HY_FAILED and is upgraded only as far as the
     * response allows.
     */
    private MtopResult parseResult(WVCallBackContext callback, MtopResponse response) {
        long startTS = System.currentTimeMillis();
        MtopResult result = new MtopResult(callback);
        result.putArray("ret", new JSONArray().put("HY_FAILED"));

        // A null response, such as a cache event whose response was null, yields code "-1".
        if (response == null) {
            result.putString("code", "-1");
            TBSdkLog.d("MtopWVBridge", "parseResult: time out");
            return result;
        } else {
            result.putString("code", String.valueOf(response.getResponseCode()));
        }

        // An invalid session overrides the body with ERR_SID_INVALID and is never a success.
        if (response.isSessionInvalid()) {
            result.putArray("ret", new JSONArray().put("ERR_SID_INVALID"));
            return result;
        }

        try {
            if (response.getBytedata() != null) {
                String retData = new String(response.getBytedata(), "utf-8");
                JSONObject retJsonObject = new JSONObject(retData);
                retJsonObject.put("code", String.valueOf(response.getResponseCode()));

                // 添加统计信息
                JSONObject stats = new JSONObject();
                if (response.getMtopStat() != null && response.getMtopStat().l() != null) {
                    StatisticData ss = response.getMtopStat().l();
                    stats.put("oneWayTime", ss.oneWayTime_AEngine);
                    stats.put("recDataSize", ss.totalSize);
                } else {
                    stats.put("oneWayTime", 0);
                    stats.put("recDataSize", 0);
                }
                retJsonObject.put("stat", stats);

                // The parsed body replaces the whole payload, so "ret" now comes from the server,
                // with "code" and "stat" added on top.
                result.setData(retJsonObject);
            }
            // Success depends only on the API status, not on whether a body was present.
            if (response.isApiSuccess()) {
                result.setSuccess(true);
            }
        } catch (Exception e) {
            if (TBSdkLog.isPrintLog()) {
                TBSdkLog.e("MtopWVBridge", "parseResult mtop response parse fail, content: " + response.toString());
            }
        } finally {
            if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
                TBSdkLog.d("MtopWVBridge", "parseResult cost time(ms):" + (System.currentTimeMillis() - startTS));
            }
        }
        return result;
    }
}
