/*
 * Watches activity lifecycle callbacks to decide when to show a web-based popup layer over the
 * foreground activity. It also exposes a JS bridge plugin that lets page scripts pop a layer
 * directly, mock configuration and open a debug console. On each resume it records the activity
 * weakly, clears pending work and, unless the activity is marked manual or is the same one
 * returning, posts an event to a main-thread handler. The posted task waits briefly for config
 * updates, checks that the captured activity is still current, finds a matching config item and
 * then adds or replaces the single full-window container in that activity. The plugin reaches this
 * manager only through a static weak reference set by the constructor.
 */
package com.alibaba.poplayer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.webview.IWVWebView;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;

import com.alibaba.poplayer.norm.IConfigItem;
import com.alibaba.poplayer.norm.IFaceAdapter;
import com.alibaba.poplayer.utils.Monitor;
import com.alibaba.poplayer.utils.PLDebug;
import com.alibaba.poplayer.utils.PopLayerDebugActivity;
import com.alibaba.poplayer.utils.PopLayerLog;
import com.alibaba.poplayer.utils.Utils;
import com.alibaba.poplayer.view.PenetrateWebViewContainer;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Receives callbacks for every activity once registered with the Application; only the resumed
 * callback starts popup work, the others just log or do nothing.
 */
@Monitor.TargetClass
public final class InternalEventManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Process-wide weak handle to the most recently added container, read and cleared through the
     * static helpers below; it does not keep the view or its activity alive.
     */
    private static WeakReference<PenetrateWebViewContainer> webViewContainerRef;
    /**
     * All delayed event work is posted here on the main looper, so removing its callbacks cancels
     * every pending event and retry at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PopLayer popLayer;
    private final Context context;
    /**
     * Last resumed activity, held weakly so a finished activity can still be collected; the
     * annotation exposes it under the name "page".
     */
    @Monitor.TargetField(name = "page") private WeakReference<Activity> pageRef;

    /**
     * Publishing this instance to the static manager reference must happen before the plugin is
     * used, since execute answers with an error callback when no manager is reachable.
     */
    InternalEventManager(final Context context, final PopLayer popLayer) {
        this.context = context;
        this.popLayer = popLayer;
        //初始化PopLayerManager的实例
        PopLayerManager.managerRef = new WeakReference<InternalEventManager>(this);
        // The plugin is registered by class rather than by instance, so its instances can find
        // this manager only through that static weak reference.
        WVPluginManager.registerPlugin("WVPopLayerManager", PopLayerManager.class, true);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Only logs the launching data string; the catch keeps any failure out of the lifecycle
        // callback.
        try {
            final String param = activity.getIntent() == null ? null : activity.getIntent().getDataString();
            PopLayerLog.logFormat("EventManager.onActivityCreated.activity{%s}.withParam{%s}", activity.getClass().getName(), param);
        } catch (Throwable e) {
            PopLayerLog.logError("EventManager.onActivityCreated.error", e);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            // Read before pageRef is overwritten below, so it still refers to the activity that
            // was in front until this resume.
            Activity lastCurrentActivity = Utils.getReferent(pageRef);
            if (lastCurrentActivity != null) {
                // The arguments go in as (new activity, previous activity), and the container is
                // looked up in the previous one.
                removePopLayerIfNeed(activity, lastCurrentActivity);
            }

            // 当前页面开始了，清除之前页面任何积压的事务
            this.handler.removeCallbacksAndMessages(null);

            //记录新的Activity
            pageRef = new WeakReference<Activity>(activity);
            // 记录这个url param
            String param = activity.getIntent() == null ? null : activity.getIntent().getDataString();
            //设置页面的url
            popLayer.setCurrentNativeUrl(param);

            PopLayerLog.logFormat("EventManager.onActivityResumed.activity{%s}.withParam{%s}", activity.getClass().getName(), param);

            // 仅限手动触发的页面，或者回到同一个页面时，不自动触发
            if (!isManualPopup(activity) && activity != lastCurrentActivity) {
                // The event carries the activity class name and the intent data string, which may
                // be null; the 50 ms delay means it runs only after this callback has returned.
                final PopLayer.Event event = new PopLayer.Event(activity.getClass().getName(), param, 2);
                dispatchEvent(event, 50);
            }
        } catch (Throwable e) {
            PopLayerLog.logError("EventManager.onActivityResumed.fail.", e);
        }
    }

    /**
     * Looks up the container in the activity passed second and removes it only when it is not
     * embedded and the two activities differ; no container means nothing to do.
     */
    private void removePopLayerIfNeed(Activity preActivity, Activity curActivity) {
        //上一个页面移除PopLayer
        PenetrateWebViewContainer container = (PenetrateWebViewContainer) curActivity.findViewById(R.id.poplayer_penetrate_webview_container_id);
        if (container != null) {
            if (container.isEmbed()) {
                //如果是嵌入的，不移除
                PopLayerLog.logFormat("EventManager.removePopLayerIfNeed.embed.notRemove.embed");
            } else if (preActivity == curActivity) {
                //如果上一个页面和当前页面一样，则不移除
                PopLayerLog.logFormat("EventManager.removePopLayerIfNeed.notRemove.curActivity == preActivity");
            } else {
                container.removeMe();
                PopLayerLog.logFormat("EventManager.removePopLayerIfNeed.remove");
            }

        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        try {
            PopLayerLog.logFormat("EventManager.onActivityPaused.activity{%s}", activity.getClass().getName());
        } catch (Throwable e) {
            PopLayerLog.logError("EventManager.onActivityPaused.removeWebView.error.", e);
        }
    }

    /**
     * Each guard returns silently, so the event is dropped when config is disabled, when the
     * captured activity is gone or no longer current, when no config item matches, or when the
     * accessibility rule aborts.
     */
    private void addWebViewIfNeed(WeakReference<Activity> activityRef, PopLayer.Event event) throws Exception {
        PopLayerLog.logFormat("EventManager.addWebViewIfNeed.currentConfigSet{%s}.eventType{%s}", popLayer.configManager.getCurrentConfigSet(), PopLayer.Event.Source.getSourceName(event.source));

        if (popLayer.configManager.isDisabled()) {
            return;
        }
        // 如果当前 activity已经去掉了
        final Activity activity = checkConsistency(activityRef);
        if (activity == null) {
            return;
        }
        final IConfigItem configItem = popLayer.configManager.findConfigItem(event, activity);
        if (configItem == null) {
            // 当前页面没有配置
            return;
        }

        if (abortByBlindFunction(configItem)) {
            return;
        }
        addOrReplaceWebView(activity, configItem, event);
    }

    /**
     * True when the activity class carries the PopupOnlyManually annotation or its class name is
     * in popLayer.popUuids; such activities get no automatic event on resume.
     */
    private boolean isManualPopup(Activity activity) {
        PopLayer.PopupOnlyManually popupOnlyManually = activity.getClass().getAnnotation(PopLayer.PopupOnlyManually.class);
        boolean hasUriMark = popLayer.popUuids.contains(activity.getClass().getName());
        PopLayerLog.logFormat("EventManager.isManaulPopup?contains=%s" +
                "&popupOnlyManually=%s" , hasUriMark, popupOnlyManually);
        return hasUriMark || popupOnlyManually != null;
    }

    /**
     * Returns true only when touch exploration is on and the item is penetrable; with no
     * accessibility service it never aborts.
     */
    private boolean abortByBlindFunction(final IConfigItem configItem) {
        final AccessibilityManager service = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (service == null) {
            return false;
        }
        final boolean enabled = service.isTouchExplorationEnabled();
        // A threshold of 1 or more counts as fully modal; anything lower, such as the 0.8 default
        // used by jsCall, is treated as penetrable.
        boolean penetrated = configItem.getModalThreshold() < 1;

        PopLayerLog.logFormat("EventManager.abortByBlindFunction.enabled{%s}&penetrated{%s}",
                enabled,
                penetrated
                );
        return enabled && penetrated;
    }

    /**
     * Returns the referenced activity only when it is still alive and equals the last resumed one;
     * each failing case logs its reason and returns null.
     */
    private Activity checkConsistency(final WeakReference<Activity> activityRef) {
        final Activity activity = activityRef.get();
        if (activity == null) {
            PopLayerLog.logFormat("EventManager.checkConsistency.return.null=activity");
            return null;
        }
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            PopLayerLog.logFormat("EventManager.checkConsistency.return.null=mCurrentActivity");
            return null;
        }
        //说明当前的事务不是咱们想要的
        if (!currentActivity.equals(activity)) {
            PopLayerLog.logFormat("EventManager.checkConsistency.return.currentActivity!=activity");
            return null;
        }
        PopLayerLog.logFormat("EventManager.checkConsistency.success");
        return activity;
    }

    /**
     * Keeps at most one container per activity, found by the shared view id. An existing
     * container's timeoutWhenNext decides the outcome: 0 keeps it and drops the new item, a
     * negative value always replaces it, and a positive value replaces it only once its age in
     * seconds exceeds the timeout.
     */
    void addOrReplaceWebView(final Activity activity, final IConfigItem configItem, PopLayer.Event event) {
        final View decorView = activity.getWindow().findViewById(R.id.poplayer_penetrate_webview_container_id);

        //当前页面已经存在了弹窗
        if (decorView != null) {
            final PenetrateWebViewContainer penetrateWebViewContainer = (PenetrateWebViewContainer) decorView;
            final double timeoutWhenNext = penetrateWebViewContainer.getTimeoutWhenNext();
            final boolean neverClose = 0 == timeoutWhenNext;
            if (neverClose) {
                PopLayerLog.log("EventManager.addOrReplaceWebView.return.alreadyExist.withTimeout{0}?activity=" + activity);
                return;
            }
            final boolean neverReplace = timeoutWhenNext < 0;
            if (neverReplace) {
                //当前弹窗不终止，直接移除自己，打开新的弹窗
                penetrateWebViewContainer.removeMe();
                // After removal the method re-enters so the same lookup runs again and, with the
                // old container gone, falls through to creation.
                addOrReplaceWebView(activity, configItem, event);
                return;
            }
            final long birthday = System.currentTimeMillis() - penetrateWebViewContainer.birthday;
            // The age in ms is divided by 1000. to compare in seconds: with a timeout of 5, a
            // container added 7000 ms ago gives 7.0 > 5 and is replaced, while one added 3000 ms
            // ago gives 3.0 and the new item is dropped.
            final boolean alive = birthday / 1000. > timeoutWhenNext;
            if (alive) {
                //当前的存活时间已经超过了，移除自己
                penetrateWebViewContainer.removeMe();
                addOrReplaceWebView(activity, configItem, event);
                return;
            } else {
                PopLayerLog.log("EventManager.addOrReplaceWebView.return.alreadyExist.withTimeout{" + timeoutWhenNext + "}?activity=" + activity);
                return;
            }
        }

        //添加新的弹窗
        final PenetrateWebViewContainer viewGroup = new PenetrateWebViewContainer(activity);
        // The shared id lets later lookups here and in removePopLayerIfNeed find this container.
        // It starts invisible and becomes visible through displayMe, which this method calls only
        // when debug forces display.
        viewGroup.setId(R.id.poplayer_penetrate_webview_container_id);
        viewGroup.setVisibility(View.INVISIBLE);

        final IWVWebView webView = popLayer.faceAdapter.buildWebView(activity, popLayer, configItem);

        // Builds a javascript: URL that defines window._ua_popLayer as the string
        // "PopLayer/<version>" in the page and loads it into the new web view.
        String UA = String.format("javascript:(function () {Object.defineProperty(window,'_ua_popLayer',{value:%s});}());",
                String.format("\"PopLayer/%s\"", popLayer.getVersion()));
        webView.loadUrl(UA);
        viewGroup.setWebView(webView);
        // Maps a 0..1 threshold to an alpha of 0..255, e.g. 0.8 gives 204; the int cast truncates
        // any fraction.
        viewGroup.setPenetrateAlpha((int) (configItem.getModalThreshold() * 255));
        viewGroup.setEmbed(configItem.isEmbed());
        viewGroup.setTimeoutWhenNext(configItem.getTimeoutWhenNext());
        viewGroup.setConfigItem(configItem);
        viewGroup.setPopLayerEvent(event);
        viewGroup.setActivity(activity);

        // Recorded before attaching, so the static getter returns this newest container even while
        // older ones stay in other activities.
        webViewContainerRef = new WeakReference<>(viewGroup);

        // -1 is MATCH_PARENT for both dimensions, so the container covers the whole content area.
        activity.getWindow().addContentView(viewGroup, new LinearLayout.LayoutParams(-1, -1));
        // 让当前的弹窗置顶
        viewGroup.bringToFront();
        // The config manager is told about the popup before the PopLayer callback runs.
        popLayer.configManager.onPopped(activity, configItem, viewGroup);
        //回调一个onPopped
        popLayer.onPopped(activity, configItem, viewGroup, event);
        if (PLDebug.hasForceDisplay(configItem)) {
            viewGroup.displayMe();
        }
        PopLayerLog.logFormat("EventManager.addOrReplaceWebView.success." +
                        "uuid{%s}." +
                        "attachToActivity{%s}." +
                        "loadUrl{%s}." +
                        "use{%s}",
                configItem.getUuid(),
                activity,
                configItem.getUrl(),
                webView.getClass().getName()
                );
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * All display counters share this one private preferences file, keyed by uuid.
     */
    private SharedPreferences getPreferences() {
        return this.context.getSharedPreferences("sp_poplayer_xxx_yyy_zzz", Context.MODE_PRIVATE);
    }

    static PenetrateWebViewContainer getCurrentWebViewContainer() {
        return Utils.getReferent(InternalEventManager.webViewContainerRef);
    }

    static void clearCurrentWebViewContainer() {
        InternalEventManager.webViewContainerRef = null;
        PopLayerLog.logFormat("InternalEventManager.clearCurrentWebViewContainer");
    }

    Activity getCurrentActivity() {
        return Utils.getReferent(this.pageRef);
    }

    int getCount(String uuid, int defaultValue) {
        return getPreferences().getInt(uuid, defaultValue);
    }

    /**
     * A missing key starts at 0, so the first call for a uuid stores and returns 1; apply writes
     * to disk asynchronously, but the in-memory value is updated at once for the next read.
     */
    int incrementCount(String uuid) {
        final SharedPreferences preferences = getPreferences();
        final int integer = preferences.getInt(uuid, 0);
        final SharedPreferences.Editor edit = preferences.edit();
        final int value = integer + 1;
        edit.putInt(uuid, value).apply();
        return value;
    }

    /**
     * Wipes every uuid counter in that file.
     */
    void clearCounts() {
        getPreferences().edit().clear().apply();
    }

    /**
     * Negative delays are clamped to 0. The task captures pageRef as it is now, so if another
     * activity resumes before it runs, that resume removes the task from the handler, and
     * checkConsistency would reject it anyway.
     */
    void dispatchEvent(final PopLayer.Event event, long delayMillis) {
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        final WeakReference<Activity> page = this.pageRef;
        this.handler.postDelayed(new Runnable() {
            // Each posted task has its own counter, so every event gets a separate retry budget.
            private int retryCount;

            @Override
            public void run() {
                try {
                    // An event that PopLayer handles as a direct open never reaches the config
                    // lookup.
                    if (popLayer.handleDirectlyOpen(event)) {
                        PopLayerLog.logFormat("EventManager.interceptEvent");
                        return;
                    }
                    // 配置更新中时，延迟重试，最多3次
                    if (popLayer.configManager.isUpdating() && retryCount++ < 3) {
                        handler.postDelayed(this, 300);
                        PopLayerLog.log("EventManager$Runnable.run.configUpdating.retry" + this.retryCount);
                        return;
                    }
                    addWebViewIfNeed(page, event);
                } catch (Throwable e) {
                    PopLayerLog.logError("EventManager.addWebViewIfNeed.error", e);
                }
            }
        }, delayMillis);
        PopLayerLog.logFormat("EventManager.dispatchEvent?event=%s&delayMillis=%s", event, delayMillis);
    }

    /**
     * Same effect as the clear done on each resume: drops every queued event and retry.
     */
    void cancelPendingEvents() {
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * JS bridge plugin that dispatches on the action name; every path reports through the callback
     * context and returns whether the action succeeded.
     */
    public static final class PopLayerManager extends WVApiPlugin {
        private static WeakReference<InternalEventManager> managerRef;

        @Override
        public boolean execute(String action, String params, WVCallBackContext callBackContext) {
            try {
                // managerRef is null until a manager is built, and its referent can be collected;
                // both cases end in an error callback.
                final InternalEventManager manager = managerRef == null ? null : managerRef.get();
                if (manager == null) {
                    PopLayerLog.log("PopLayerManager.execute.nullEventManager");
                    callBackContext.error("");
                    return false;
                }
                if ("call".equals(action)) {
                    return jsCall(params, manager, callBackContext);
                }
                if ("enableMock".equals(action)) {
                    return jsEnableMock(manager, params, callBackContext);
                }
                if ("clearCount".equals(action)) {
                    return jsClearCount(manager, callBackContext);
                }
                if ("openConsole".equals(action)) {
                    return jsOpenConsole(params, manager);
                }
                if ("getIP".equals(action)) {
                    return jsGetIp(callBackContext, manager);
                }
                callBackContext.error("PopLayerManager.execute.noMethodFound");
                return false;
            } catch (Throwable throwable) {
                // Any thrown exception, including a JSONException or failed cast from bad params,
                // becomes an error callback carrying its text.
                PopLayerLog.logError("PopLayerManager.execute.error", throwable);
                callBackContext.error(throwable.toString() + "\n" + throwable.getMessage());
                return false;
            }
        }

        /**
         * Reads the Wi-Fi address as an int whose lowest byte is the first dotted field, so bytes
         * b0..b3 from low to high print as "b0.b1.b2.b3"; the result is sent as JSON under the key
         * ip.
         */
        private boolean jsGetIp(WVCallBackContext callBackContext, InternalEventManager manager) throws JSONException {
            final WifiManager wifiManager = (WifiManager) manager.context.getSystemService(Context.WIFI_SERVICE);
            final WifiInfo connectionInfo =  wifiManager.getConnectionInfo();
            final int ipAddress = connectionInfo.getIpAddress();
            final String format = String.format(Locale.getDefault(), "%d.%d.%d.%d",
                    (ipAddress & 0xFF),
                    (ipAddress >> 8 & 0xFF),
                    (ipAddress >> 16 & 0xFF),
                    (ipAddress >> 24 & 0xFF));
            PopLayerLog.logFormat("PopLayerManager.jsGetIp.ip{%s}", format);
            callBackContext.success(new JSONObject().put("ip", format).toString());

            return true;
        }

        /**
         * params must be a JSON object; windvane defaults to empty and logCacheSize to 50. Both
         * are encoded into the data URI of an intent for the debug activity, which is started from
         * the current activity.
         */
        private boolean jsOpenConsole(String params, InternalEventManager manager) throws JSONException {
            final Context activity = manager.getCurrentActivity();
            JSONObject jsonObject = (JSONObject) new JSONTokener(params).nextValue();

            String host = jsonObject.optString("windvane", "");
            int capacity = jsonObject.optInt("logCacheSize", 50);

            final Intent intent = new Intent(activity, PopLayerDebugActivity.class);
            // 进行参数的转换
            final Uri uri = Uri.parse(String.format("http://console.example/n/poplayerdebug?windvane=%s&log_cache_size=%s",
                    Uri.encode(host),
                    capacity
                    ));
            intent.setData(uri);
            activity.startActivity(intent);
            return true;
        }

        private boolean jsClearCount(InternalEventManager manager, WVCallBackContext callBackContext) {
            manager.clearCounts();
            callBackContext.success();
            return true;
        }

        /**
         * Pops a layer straight into the current activity, skipping config lookup, the consistency
         * check and the accessibility abort. Only url is required, since getString throws when it
         * is missing; the defaults are modalThreshold 0.8, an empty uuid, ignoreTime true and
         * timestamps of 0.
         */
        private boolean jsCall(final String params, final InternalEventManager manager, final WVCallBackContext callBackContext) throws JSONException {

            PopLayerLog.logFormat("PopLayerManager.jsCall.params{%s}", params);

            // Params text that is not a JSON object fails this cast, and execute reports the
            // error.
            final JSONObject jsonObject = (JSONObject) new JSONTokener(params).nextValue();
            final String url = jsonObject.getString("url");
            final double modalThreshold = jsonObject.optDouble("modalThreshold", .8);
            final String uuid = jsonObject.optString("uuid", "");// 入参优化：无uuid配置时不要为null
            final String debugInfo = jsonObject.optString("debugInfo");
            final boolean ignoreTime = jsonObject.optBoolean("ignoreTime", true);
            final long startTimeStamp = jsonObject.optLong("startTimeStamp");
            final long endTimeStamp = jsonObject.optLong("endTimeStamp");
            final String param = jsonObject.optString("param", "");
            final Activity activity = manager.getCurrentActivity();
            // The fake item's timeoutWhenNext is 0, so a layer popped this way is never replaced
            // by later events in that activity.
            final IConfigItem configItem = new FakeConfigItem(url, modalThreshold, uuid, debugInfo, ignoreTime, startTimeStamp, endTimeStamp);
            manager.addOrReplaceWebView(activity, configItem, new PopLayer.Event("", param, -1));
            callBackContext.success();
            return true;
        }

        /**
         * enable defaults to false, so params without it stop mocking.
         */
        private boolean jsEnableMock(
                InternalEventManager manager,
                String params,
                WVCallBackContext callBackContext) throws JSONException, IllegalAccessException, IllegalArgumentException {
            PopLayerLog.logFormat("PopLayerManager.jsEnableMock.params{%s}", params);

            JSONObject jsonObject = (JSONObject) new JSONTokener(params).nextValue();
            final boolean enable = jsonObject.optBoolean("enable", false);
            final String config = jsonObject.optString("config", "");
            if (enable) {
                return startMock(manager, config, callBackContext);
            }
            return stopMock(manager, callBackContext);
        }

        /**
         * Installs the mock either by swapping the JSON on an existing wrapper or by wrapping the
         * current adapter. config must parse as a JSON object, so the default empty string throws.
         * It then starts an asynchronous refresh of the cached config.
         */
        private boolean startMock(InternalEventManager manager, String config, WVCallBackContext callBackContext) throws IllegalAccessException, IllegalArgumentException, JSONException {
            if (manager.popLayer.faceAdapter instanceof FakeIFaceAdapter) {
                final FakeIFaceAdapter fakeFaceAdapter = (FakeIFaceAdapter) manager.popLayer.faceAdapter;
                fakeFaceAdapter.mockConfig = new JSONObject(config);
            } else {
                final FakeIFaceAdapter faceAdapter = new FakeIFaceAdapter(manager.popLayer.faceAdapter, new JSONObject(config));
                replaceAdapter(manager.popLayer, faceAdapter);
            }
            manager.popLayer.updateCacheConfigAsync();
            PopLayerLog.logFormat("PopLayerManager.startMock.success");
            callBackContext.success();
            return true;
        }

        /**
         * Only undoes an active mock by restoring the wrapped adapter and refreshing config;
         * without a wrapper it sends an error and returns false.
         */
        private boolean stopMock(InternalEventManager manager, WVCallBackContext callBackContext) throws IllegalAccessException, IllegalArgumentException {
            if (manager.popLayer.faceAdapter instanceof FakeIFaceAdapter) {
                final FakeIFaceAdapter fakeFaceAdapter = (FakeIFaceAdapter) manager.popLayer.faceAdapter;
                replaceAdapter(manager.popLayer, fakeFaceAdapter.delegate);
                manager.popLayer.updateCacheConfigAsync();
                PopLayerLog.logFormat("PopLayerManager.stopMock.success");
                callBackContext.success();
                return true;
            } else {
                PopLayerLog.logFormat("PopLayerManager.stopMock.fail");
                callBackContext.error();
                return false;
            }
        }

        /**
         * Finds the target by value, not by declared type: it takes the first declared field of
         * PopLayer whose current value is an IFaceAdapter, in getDeclaredFields order, and writes
         * the new adapter into it. Each field it inspects is made accessible.
         */
        private void replaceAdapter(PopLayer popLayer, IFaceAdapter faceAdapter) throws IllegalAccessException {
            final Field[] declaredFields = PopLayer.class.getDeclaredFields();
            Field faceAdapterField = null;
            for (Field childField : declaredFields) {
                childField.setAccessible(true);
                final Object o = childField.get(popLayer);
                if (o instanceof IFaceAdapter) {
                    faceAdapterField = childField;
                    break;
                }
            }
            faceAdapterField.set(popLayer, faceAdapter);
        }
    }

    /**
     * Wraps the real adapter during mocking: the three config getters prefer a key from
     * mockConfig, the two setup hooks do nothing, and the other methods forward to the delegate.
     */
    private static class FakeIFaceAdapter implements IFaceAdapter {
        private final IFaceAdapter delegate;
        /**
         * Not final, so startMock can swap the JSON in an already installed wrapper.
         */
        private JSONObject mockConfig;

        public FakeIFaceAdapter(IFaceAdapter delegate, JSONObject mockConfig) {
            this.delegate = delegate;
            this.mockConfig = mockConfig;
        }

        @Override
        public void registerNavPreprocessor(Context context, PopLayer popLayer) {
            delegate.registerNavPreprocessor(context, popLayer);
        }

        /**
         * No-op, so no config container is initialised through this wrapper while mocking.
         */
        @Override
        public void initializeConfigContainer(Context context, PopLayer popLayer) {
        }

        /**
         * No-op, so no config observer is added through this wrapper while mocking.
         */
        @Override
        public void addConfigObserver(Context context, PopLayer popLayer) {
        }

        @Override
        public String getConfigSet(Context context, PopLayer popLayer) {
            // The delegate's value is computed as the fallback argument on every call, even when
            // the mock key exists.
            return mockConfig.optString("poplayer_config", delegate.getConfigSet(context, popLayer));
        }

        @Override
        public String getConfigItemByUuid(Context context, PopLayer popLayer, String uuid) {
            // The uuid itself is the lookup key in the mock JSON.
            return mockConfig.optString(uuid, delegate.getConfigItemByUuid(context, popLayer, uuid));
        }

        @Override
        public String getConfigBuildBlackList(Context context, PopLayer popLayer) {
            return mockConfig.optString("poplayer_black_list", delegate.getConfigBuildBlackList(context, popLayer));
        }

        @Override
        public void navToUrl(Context context, PopLayer popLayer, String url) {
            delegate.navToUrl(context, popLayer, url);
        }

        @Override
        public IWVWebView buildWebView(Activity activity, PopLayer popLayer, IConfigItem item) {
            return delegate.buildWebView(activity, popLayer, item);
        }

        @Override
        public View buildAugmentedView(Context applicationContext, PopLayer popLayer, String augmentedViewClass) {
            return delegate.buildAugmentedView(applicationContext, popLayer, augmentedViewClass);
        }

        @Override
        public long getCurrentTimeStamp(Context context, PopLayer popLayer) {
            return delegate.getCurrentTimeStamp(context, popLayer);
        }
    }

    /**
     * Immutable item built from jsCall parameters. Members not taken from the call return fixed
     * values: a null URI, an empty URI list, not embedded, no extra and a timeout of 0.
     * setJsonString ignores its input.
     */
    private static class FakeConfigItem implements IConfigItem {
        private final String url;
        private final double modalThreshold;
        private final String uuid;
        private final String debugInfo;
        private final boolean ignoreTime;
        private final long startTimeStamp;
        private final long endTimeStamp;

        private FakeConfigItem(String url, double modalThreshold, String uuid, String debugInfo, boolean ignoreTime, long startTimeStamp, long endTimeStamp) {
            this.url = url;
            this.modalThreshold = modalThreshold;
            this.uuid = uuid;
            this.debugInfo = debugInfo;
            this.ignoreTime = ignoreTime;
            this.startTimeStamp = startTimeStamp;
            this.endTimeStamp = endTimeStamp;
        }

        @Override
        public String getUri() {
            return null;
        }

        @Override
        public String[] getUris() {
            return new String[0];
        }

        @Override
        public String getUrl() {
            return this.url;
        }

        @Override
        public double getModalThreshold() {
            return this.modalThreshold;
        }

        @Override
        public String getUuid() {
            return this.uuid;
        }

        @Override
        public void setJsonString(String json) {

        }

        @Override
        public boolean isEmbed() {
            return false;
        }

        @Override
        public JSONObject getExtra() {
            return null;
        }

        @Override
        public double getTimeoutWhenNext() {
            // A value of 0 makes addOrReplaceWebView keep this container and drop any later item
            // for the same activity.
            return 0;
        }

        @Override
        public String getDebugInfo() {
            return this.debugInfo;
        }

        @Override
        public boolean ignoreTime() {
            return this.ignoreTime;
        }

        @Override
        public long getStartTimeStamp() {
            return this.startTimeStamp;
        }

        @Override
        public long getEndTimeStamp() {
            return this.endTimeStamp;
        }
    }
}
