package com.alibaba.poplayer;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;
import android.view.View;
import android.widget.Toast;

import com.alibaba.poplayer.impl.DefaultConfigManager;
import com.alibaba.poplayer.impl.DefaultPoplayerConfigItem;
import com.alibaba.poplayer.norm.IConfigItem;
import com.alibaba.poplayer.norm.IFaceAdapter;
import com.alibaba.poplayer.utils.Monitor;
import com.alibaba.poplayer.utils.PLDebug;
import com.alibaba.poplayer.utils.PopLayerLog;
import com.alibaba.poplayer.utils.WebViewCompat;
import com.alibaba.poplayer.view.PenetrateWebViewContainer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Shows web based pop-up layers over activities in response to events.
 */
public class PopLayer {


    /**
     * version name, read from resources
     */
    @Monitor.TargetField(name = "version")
    private String version;

    /**
     * Application context object
     */
    private Context context;

    /**
     * The UUID of currently popped windows
     */
    final CopyOnWriteArraySet<String> popUuids = new CopyOnWriteArraySet<String>();

    /**
     * Platform adaptation module
     */
    protected final IFaceAdapter faceAdapter;

    /**
     * Configuration file management module
     */
    @Monitor.TargetField
    final AConfigManager<?> configManager;

    /**
     * Event management module
     */
    @Monitor.TargetField
    private InternalEventManager eventManager;

    /**
     * event triggered by broadcast message
     */
    private static class InternalBroadcastReceiver extends BroadcastReceiver {

        /**
         * Event Manager
         */
        private final InternalEventManager mEventManager;

        /**
         * Create InternalBroadcastReceiver
         * The parameter eventManager cannot be null !!!
         *
         * @param eventManager Event Manager, cannot be null !!
         */
        public InternalBroadcastReceiver(final InternalEventManager eventManager) {
            mEventManager = eventManager;
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            try {
                //Extract data
                final String uri = intent.getStringExtra("event");
                final String param = intent.getStringExtra("param");
                //Submit event to event manager for processing, source 1 = broadcast
                mEventManager.dispatchEvent(new Event(uri, param, 1), 0);
                //log
                PopLayerLog.log("InternalBroadcastReceiver.onReceive?uri=%s&param=%s", uri, param);
            } catch (Throwable t) {
                // Catches everything so that a bad broadcast cannot crash the receiver.
                PopLayerLog.logError("InternalBroadcastReceiver.onReceive.fail", t);
            }
        }
    }

    /**
     * PopLayer Single instance
     */
    private static PopLayer instance;

    /**
     * Is it initialized
     */
    private static boolean initialized;


    /**
     * the instance of currently popped windows
     *
     * @return current container, may be null
     */
    public static PenetrateWebViewContainer getCurrentContainer() {
        // Null when no layer is showing.
        return InternalEventManager.getCurrentWebViewContainer();
    }

    /**
     * Hide window
     */
    private static void dismissCurrentPopLayer() {
        InternalEventManager.clearCurrentWebViewContainer();
    }

    /**
     * Get the current time
     *
     * @return current time now
     */
    long getCurrentTimeStamp() {
        // Time comes from the platform adapter, so the adapter decides which clock is used.
        return faceAdapter.getCurrentTimeStamp(this.context, this);
    }


    /**
     * Opens a pop layer directly when the event uri starts with poplayer://
     * and its openType parameter is "directly".
     *
     * @param event Event
     * @return If it is processed,
     * returns true if it's processed,
     * returns false if it's not processed, and needs to continue on to the following process
     */
    protected boolean handleDirectlyOpen(Event event) {
        boolean handled = false;
        if (event.uri.startsWith("poplayer://")) {
            Uri localUri = Uri.parse(event.uri);
            String openType = localUri.getQueryParameter("openType");
            if ("directly".equals(openType)) {
                // Default used when the modalThreshold parameter is absent or not a number;
                // Double.parseDouble throws on null and on bad text, and the catch keeps this
                // value.
                double modalThreshold = 0.8;
                try {
                    modalThreshold = Double.parseDouble(localUri.getQueryParameter("modalThreshold"));
                } catch (Throwable ignore) {
                }
                // Default used when timeoutWhenNext is absent or unparsable, for the same reason
                // as modalThreshold above.
                double timeoutWhenNext = 0.0;
                try {
                    timeoutWhenNext = Double.parseDouble(localUri.getQueryParameter("timeoutWhenNext"));
                } catch (Throwable ignore) {
                }
                // Boolean.parseBoolean returns false for null or any text other than "true" (case
                // ignored), so the close button is hidden unless asked for.
                boolean showCloseBtn = Boolean.parseBoolean(localUri.getQueryParameter("showCloseBtn"));
                DefaultPoplayerConfigItem item = new DefaultPoplayerConfigItem();
                item.url = event.uri.substring("poplayer:".length());
                item.modalThreshold = modalThreshold;
                item.showCloseBtn = showCloseBtn;
                item.timeoutWhenNext = timeoutWhenNext;
                // A directly opened layer has no configured uuid, so it gets an empty one.
                item.uuid = "";
                // Replaces whatever layer is showing on the current activity with this one.
                eventManager.addOrReplaceWebView(getCurrentActivity(), item, event);
                handled = true;
            }
        }
        return handled;
    }

    /**
     * @param configManager Configuration Manager
     * @param faceAdapter   Platform adapter
     */
    public PopLayer(final IFaceAdapter faceAdapter, final AConfigManager<?> configManager) {
        this.faceAdapter = faceAdapter;
        this.configManager = configManager;

        //Manual assignment PopLayer
        configManager.popLayer = this;

        //First PopLayer object, saved to a member variables.
        if (instance == null) {
            instance = this;
        }
    }

    /**
     * Singleton pattern to obtain PopLayer object
     * may be null
     *
     * @return PopLayer object
     */
    public static PopLayer getInstance() {
        return instance;
    }

    /**
     * Create PopLayer with the default configuration manager
     *
     * @param faceAdapter the only,not null
     */
    public PopLayer(final IFaceAdapter faceAdapter) {
        this(faceAdapter, new DefaultConfigManager());
    }

    /**
     * Initialize PopLayer function
     * Other method call before the call
     * All internal error,will not throw an uncaught exception,if throw
     *
     * @param application Application obj,not null
     */
    public void setup(Application application) {
        try {

            // The flag is static, so only the first setup call on any instance does the work, and
            // later calls just log and return.
            if (initialized) {
                PopLayerLog.log("PopLayer.setup.alreadySetup");
                return;
            }

            //Assignment of the context object
            this.context = application;

            //Initialize the event subsystem
            this.eventManager = new InternalEventManager(application, this);

            //Add ActivityLifecycleCallback registry
            application.registerActivityLifecycleCallbacks(this.eventManager);

            //Bind Nav lifecycle callback
            faceAdapter.registerNavPreprocessor(application, this);

            //Binding configuration file subsystem
            faceAdapter.initializeConfigContainer(application, this);
            faceAdapter.addConfigObserver(application, this);
            //Update configuration file
            configManager.updateConfig(true, this.context);

            //Binding internal message broadcast
            LocalBroadcastManager.getInstance(this.context).registerReceiver(new InternalBroadcastReceiver(this.eventManager), new IntentFilter("com.alibaba.poplayer.PopLayer.action.POP"));

            //version
            try {
                version = this.context.getResources().getString(R.string.version);
            } catch (Throwable t) {
                // A missing version resource leaves an empty version, and setup continues.
                version = "";
                PopLayerLog.logError("PopLayer.setup.version.error", t);
            }

            //set debug
            PopLayerLog.debugEnabled = PopLayer.isDebuggable(context);
            PopLayerLog.log("PopLayer.version{%s}.setup.success.debug{%s}", version, PopLayerLog.debugEnabled);

            // Set last, so a setup that throws part way leaves the flag false and can be retried.
            initialized = true;
        } catch (Throwable t) {
            // Every failure is logged rather than thrown, so the host app keeps running without
            // PopLayer.
            PopLayerLog.logError("PopLayer.setup.fail" + t.toString(), t);
        }
    }


    /**
     * get version information
     *
     * @return String
     */
    public String getVersion() {
        return version;
    }

    /**
     * For external
     * update Configuration files from the local cache,The call will be asynchronous
     */
    public void updateCacheConfigAsync() {
        try {
            configManager.updateConfig(false, context);
            PopLayerLog.log("PopLayer.updateCacheConfigAsync");
        } catch (Throwable t) {
            PopLayerLog.logError("PopLayer.updateCacheConfigAsync.fail." + t.toString(), t);
        }
    }

    /**
     * Hide window
     *
     * @param popLayerContainer is visibleContainer
     */
    public void dismiss(PenetrateWebViewContainer popLayerContainer) {
        PenetrateWebViewContainer wvContainer = getCurrentContainer();
        // Only the container that is showing now can be dismissed; any other is ignored without
        // notice.
        if (wvContainer != null && wvContainer.equals(popLayerContainer)) {

            //BroadCast message
            final Intent intent = new Intent("com.alibaba.poplayer.PopLayer.action.out.CLOSE");
            final Event popLayerEvent = wvContainer.getPopLayerEvent();
            intent.putExtra("event", popLayerEvent.uri);
            intent.putExtra("param", popLayerEvent.param);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            PopLayerLog.log("PopLayer.dismiss.notify");
            //notify
            onDismissed(wvContainer.getActivity(), wvContainer.getConfigItem(), popLayerContainer, wvContainer.getPopLayerEvent());
            //hide
            dismissCurrentPopLayer();
        }

    }

    /**
     * Show web
     *
     * @param popLayerContainer is visibleContainer
     */
    public void display(PenetrateWebViewContainer popLayerContainer) {
        PenetrateWebViewContainer wvContainer = getCurrentContainer();
        if (wvContainer != null && wvContainer.equals(popLayerContainer)) {

            //BroadCast message
            final Intent intent = new Intent("com.alibaba.poplayer.PopLayer.action.out.DISPLAY");
            // The display broadcast carries the configured URL, not the event URI that the close
            // broadcast carries.
            intent.putExtra("event", popLayerContainer.getConfigItem().getUrl());
            LocalBroadcastManager.getInstance(popLayerContainer.getContext()).sendBroadcast(intent);
            PopLayerLog.log("PopLayer.display.notify");
            //notify
            onDisplayed(popLayerContainer.getActivity(), popLayerContainer.getConfigItem(), popLayerContainer, popLayerContainer.getPopLayerEvent());
        }
    }

    /**
     * Activity currently tracked by the event manager
     *
     * @return Activity may be null
     */
    public Activity getCurrentActivity() {
        // Fails if setup has not run, because the event manager is created there.
        return eventManager.getCurrentActivity();
    }


    /**
     * The current native page url
     */
    @Monitor.TargetField(name = "native_url")
    private String currentNativeUrl;

    /**
     * Notify Native URL address changes
     *
     * @param nativeUrl address may be null
     */
    void setCurrentNativeUrl(String nativeUrl) {
        this.currentNativeUrl = nativeUrl;
        PopLayerLog.log("PopLayer.internalNotifyNativeUrlChanged.mCurrentNativeUrl{%s}", this.currentNativeUrl);
    }

    /**
     * Submit an event
     *
     * @param event an event
     * @param delay delay time
     */
    void postEvent(Event event, long delay) {
        // The delay is passed on unchanged to the event manager.
        eventManager.dispatchEvent(event, delay);
    }

    /**
     * Reset the event subsystem
     */
    void resetEvents() {
        // Only pending events are cancelled; a layer that is already showing stays.
        eventManager.cancelPendingEvents();
    }


    /**
     * The <b>Pop-Up</b> window trigger manually mark
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface PopupOnlyManually {

    }

    /**
     * For external,get Pop-Up times
     */
    public int getPopCounts(final String uuid, final int defaultValue) {
        final int counts;
        // Before setup there is no event manager, and the caller's default is returned.
        if (eventManager == null) {
            PopLayerLog.log("PopLayer.getPopCountsOfUuid?uuid=" + uuid + "&defaultValue=" + defaultValue + ".fail.null=mCallback");
            counts = defaultValue;
        } else {
            counts = eventManager.getCount(uuid, defaultValue);
            PopLayerLog.log("PopLayer.getPopCountsOfUuid?uuid=%s&defaultValue=%s.return?counts=%s", uuid, defaultValue, counts);
        }
        return counts;
    }

    /**
     * Increase Pop-Up times
     */
    private void increasePopCounts(final String uuid) {
        // Before setup the increment is dropped and only logged.
        if (eventManager == null) {
            PopLayerLog.log("PopLayer.increasePopCountsOfUuid?uuid=" + uuid + ".fail.null=mCallback");
            return;
        }
        final int counts = eventManager.incrementCount(uuid);
        PopLayerLog.log("PopLayer.increasePopCountsOfUuid?uuid=%s&counts=%s", uuid, counts);
    }


    /**
     * Event that may trigger a pop layer
     */
    public static class Event {
        /**
         * May be null when a broadcast carried no "event" extra.
         */
        public final String uri;
        public final String param;
        final int source;

        public Event(final String uri, final String param, final int from) {
            this.uri = uri;
            this.param = param;
            this.source = from;
        }

        /**
         * Falls back to a shorter form if formatting fails, so logging an event never throws.
         */
        @Override
        public String toString() {
            String toString;
            try {
                toString = String.format("{uri:%s,param:%s,source:%s}", uri, param, Source.getSourceName(source));
            } catch (Throwable t) {
                PopLayerLog.logError("Event.toString.error", t);
                toString = "_event:" + uri;
            }
            return toString;
        }

        static class Source {

            static String getSourceName(final int source) {
                // Sources other than 1 and 2 have no name and print as null.
                String sourceName = null;
                switch (source) {
                    case 1:
                        sourceName = "Broadcast";
                        break;
                    case 2:
                        sourceName = "PageSwitch";
                        break;
                    default:
                        break;
                }
                return sourceName;
            }
        }
    }

    /**
     * Callback when Popped
     *
     * @param activity activity may be null
     * @param config   config maybe is null
     * @param holder   holder maybe is null
     * @param event    event maybe is null
     */
    protected void onPopped(Activity activity, IConfigItem config, PenetrateWebViewContainer holder, Event event) {
        PopLayerLog.log("PopLayer.onPopped");
    }

    /**
     * Callback when displayed
     *
     * @param activity activity maybe is null
     * @param config   config maybe is null
     * @param holder   holder maybe is null
     * @param event    event maybe is null
     */
    protected void onDisplayed(Activity activity, IConfigItem config, PenetrateWebViewContainer holder, Event event) {
        PopLayerLog.log("PopLayer.onDisplayed");
    }

    /**
     * Callback when dismissed
     *
     * @param activity activity maybe is null
     * @param config   config maybe is null
     * @param holder   holder maybe is null
     * @param event    event maybe is null
     */
    protected void onDismissed(Activity activity, IConfigItem config, PenetrateWebViewContainer holder, Event event) {
        PopLayerLog.log("PopLayer.onDismissed");
    }


    /**
     * Checks the debuggable flag of the app's manifest; any failure counts as not debuggable.
     */
    private static boolean isDebuggable(Context context) {
        boolean debuggable = false;
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            debuggable = (0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception ignore) {
        }
        return debuggable;
    }


    /**
     * Invoke the client's Toast component
     */
    public static final class UIToastWVPlugin extends WVApiPlugin {

        private Context appContext;

        public UIToastWVPlugin(final PenetrateWebViewContainer container) {
            // Keeps the container's context for later toasts.
            this.appContext = container.getContext();
        }


        @Override
        public boolean execute(String action, String params, WVCallBackContext callback) {
            boolean success = false;
            try {
                //show Toast
                if ("toast".equals(action)) {
                    success = showToast(params);
                }
            } catch (Throwable t) {
                PopLayerLog.logError("PopLayerWindVaneExtraPlugin.execute.error", t);
            }
            return success;

        }

        private boolean showToast(final String json) {
            try {
                // nextValue returns whatever JSON value the text starts with; anything that is not
                // an object fails the cast and is caught by execute, not by the JSONException
                // branch below.
                JSONObject params = (JSONObject) new JSONTokener(json).nextValue();
                String message = params.optString("message", "");
                // A duration of 0 is Toast.LENGTH_SHORT and 1 is LENGTH_LONG.
                int duration = params.optInt("duration", 0);
                Toast.makeText(appContext, message, duration).show();
            } catch (JSONException e) {
                //Malformed json: show the raw text
                Toast.makeText(appContext, json, Toast.LENGTH_SHORT).show();
            }
            // Always reports true once a toast has been shown, even for malformed input.
            return true;
        }
    }


    /**
     * WVPlugin used to provide functions of JSBridge exposed to the client.
     */
    public static final class PopLayerWVPlugin extends WVApiPlugin {

        /**
         * a weak ref
         */
        private final WeakReference<PenetrateWebViewContainer> containerRef;

        /**
         * Create PopLayerWVPlugin object
         *
         * @param webViewContainer webViewContainer
         */
        public PopLayerWVPlugin(final PenetrateWebViewContainer webViewContainer) {

            // Held weakly so that the plugin does not keep a closed container alive.
            this.containerRef = new WeakReference<PenetrateWebViewContainer>(webViewContainer);

        }

        @Override
        public boolean execute(final String action, final String params, final WVCallBackContext callbackContext) {
            boolean success = false;
            try {

                // The plugin holds the container weakly, so once the container is collected every
                // action returns false without calling back.
                final PenetrateWebViewContainer webViewContainer = containerRef.get();

                if (webViewContainer == null) {
                    return success;
                }

                //shut down
                if ("close".equals(action)) {
                    success = close(callbackContext, webViewContainer);
                    //Page jump
                } else if ("navToUrl".equals(action)) {
                    success = navToUrl(callbackContext, params, webViewContainer);
                    //Hardware Acceleration Settings
                } else if ("setHardwareAccelerationEnable".equals(action)) {
                    success = setHardwareAccelerationEnable(callbackContext, params, webViewContainer);
                } else if ("increaseReadTimes".equals(action)) {
                    success = increaseReadTimes(callbackContext, webViewContainer.getConfigItem());
                } else if ("setModalThreshold".equals(action)) {
                    success = setModalThreshold(callbackContext, webViewContainer, params);
                } else if ("display".equals(action)) {
                    success = display(callbackContext, webViewContainer);
                } else if ("info".equals(action)) {
                    success = info(callbackContext);
                } else if ("selectAndOperate".equals(action)) {
                    success = selectAndOperate(webViewContainer, callbackContext, params);
                } else if ("setAlphaMode".equals(action)) {
                    success = setAlphaMode(callbackContext);
                } else if ("isSoundOff".equals(action)) {
                    success = isSoundOff(webViewContainer, callbackContext);
                } else if ("updateMetaConfig".equals(action)) {
                    success = updateMetaConfig(callbackContext, params, webViewContainer);
                } else {
                    // Unknown actions report an error to the page and return false.
                    callbackContext.error();
                    success = false;
                }
            } catch (Throwable t) {
                PopLayerLog.logError(t.toString(), t);
                // Any exception from an action, including a JSON parse failure or a wrong cast,
                // ends here as an error callback, and the method returns false.
                callbackContext.error();
            }
            return success;
        }

        /**
         * update MetaConfig
         *
         * @param callbackContext         callbackContext
         * @param params         params
         * @param webViewContainer webViewContainer
         * @return boolean
         */
        private boolean updateMetaConfig(WVCallBackContext callbackContext, String params, PenetrateWebViewContainer webViewContainer) {

            PopLayerLog.log("PopLayerWVPlugin.jsUpdateMetaConfig.params{%s}", params);

            IWVWebView webView = webViewContainer.getWebView();

            // Params are a flat "key:value;key:value" list, for example
            // "embed:false;showCloseBtn:1"; keys are matched ignoring case.
            String[] paramList = params.split("\\;");

            for (String param : paramList) {
                // The colon is the key/value separator, so a value that itself holds a colon is
                // cut at the first one.
                String[] kv = param.split("\\:");

                String key = kv[0];
                String value = kv[1];

                if ("modalThreshold".equalsIgnoreCase(key)) {
                    try {
                        double modalThreshold = Double.parseDouble(value);
                        // Maps a threshold in the 0..1 range onto the 0..255 alpha range,
                        // truncating: 0.8 gives 204, 0.5 gives 127.
                        int threshold = (int) (modalThreshold * 255);
                        webViewContainer.setPenetrateAlpha(threshold);
                        webView.fireEvent("PopLayer.Configure.modalThresholdChange", new JSONObject()
                                .put("modalThreshold", modalThreshold).toString());
                    } catch (Throwable t) {

                        PopLayerLog.logError("PopLayerWVPlugin.jsUpdateMetaConfig{modalThreshold}.error", t);

                    }
                } else if ("embed".equalsIgnoreCase(key)) {
                    boolean enableEmbed = true;
                    // Only "false" (any case) or "0" turn embedding off; any other value,
                    // including an empty one, turns it on.
                    if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
                        enableEmbed = false;
                    }
                    webViewContainer.setEmbed(enableEmbed);
                    webView.fireEvent(String.format("PopLayer.Configure.%s", enableEmbed ? "embed" : "unembed"), "");
                } else if ("showCloseBtn".equalsIgnoreCase(key)) {
                    boolean showCloseBtn = true;
                    // Only "false" (any case) or "0" hide the close button; any other value shows
                    // it.
                    if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
                        showCloseBtn = false;
                    }
                    webViewContainer.showCloseButton(showCloseBtn);
                    webView.fireEvent(String.format("PopLayer.Configure.%s", showCloseBtn ? "closeBtnShow" : "closeBtnRemove"), "");
                } else if ("timeoutWhenNext".equalsIgnoreCase(key)) {
                    try {

                        double timeoutWhenNext = Double.parseDouble(value);

                        webViewContainer.setTimeoutWhenNext(timeoutWhenNext);

                        webView.fireEvent("PopLayer.Configure.timeoutWhenNextChange", new JSONObject()
                                .put("timeoutWhenNext", timeoutWhenNext).toString());

                    } catch (Throwable t) {

                        PopLayerLog.logError("PopLayerWVPlugin.jsUpdateMetaConfig{timeoutWhenNext}.error", t);

                    }
                } else {

                    try {
                        webView.fireEvent("PopLayer.Configure.Error", new JSONObject().put("name", "unknownKey")
                                .put("message", "Unsupported configure name !").put("code", -1).toString());
                    } catch (Throwable t) {

                        PopLayerLog.logError("PopLayerWVPlugin.jsUpdateMetaConfig.error", t);

                    }

                }

            }

            // Reports success even when a single key failed to parse; such failures are only
            // logged and never reach the callback.
            callbackContext.success();
            return true;

        }

        /**
         * Whether it is mute
         *
         * @param webViewContainer webViewContainer
         * @param callbackContext         callbackContext
         * @return boolean
         * @throws JSONException JSONException
         */
        private boolean isSoundOff(final PenetrateWebViewContainer webViewContainer, final WVCallBackContext callbackContext) throws JSONException {

            Context context = webViewContainer.getContext();

            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            int volumeVoice = audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            int volumeSystem = audio.getStreamVolume(AudioManager.STREAM_SYSTEM);
            int volumeRing = audio.getStreamVolume(AudioManager.STREAM_RING);
            int volumeMusic = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            int volumeAlarm = audio.getStreamVolume(AudioManager.STREAM_ALARM);
            // Treated as muted when any of the system, ring or music streams is at zero; the voice
            // and alarm volumes are reported but not used in this estimate.
            boolean predictiveSoundOff = volumeSystem == 0 || volumeRing == 0 || volumeMusic == 0;

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("predictiveSoundOff", predictiveSoundOff).put("voice", volumeVoice).put("system", volumeSystem)
                    .put("ring", volumeRing).put("music", volumeMusic).put("alarm", volumeAlarm);
            callbackContext.success(jsonObject.toString());
            return true;
        }


        /**
         * Set to transparent
         *
         * @param callbackContext callbackContext
         * @return boolean
         */
        private boolean setAlphaMode(final WVCallBackContext callbackContext) {
            // Does nothing beyond reporting success.
            callbackContext.success();
            return true;
        }

        /**
         * Select views and run operations on them
         *
         * @param webViewContainer webViewContainer
         * @param callbackContext  catch control
         * @param params           {"mainParams":[{"selector":"#faaa","continuousSelect":true,"operation":{"opName":"op1","opArgs":{}}}],"taskParams":[{"taskHandle":"selector1","operationName":"op1"}]}
         * @return boolean boolean
         * @throws JSONException json exception
         */
        private boolean selectAndOperate(final PenetrateWebViewContainer webViewContainer, final WVCallBackContext callbackContext,
                                         final String params) throws JSONException {

            PopLayerLog.log("PopLayerWVPlugin.jsSelectAndOperate.params{%s}", params);

            // Clears earlier selections before the new request, so each call starts from an empty
            // state.
            webViewContainer.sando.end();
            webViewContainer.sando.begin();

            JSONObject jsonObject = (JSONObject) new JSONTokener(params).nextValue();

            //Immediate operation
            {

                JSONArray mainParamsArray = jsonObject.optJSONArray("mainParams");

                // A missing mainParams array is treated as empty, and the immediate step is
                // skipped.
                int length = mainParamsArray == null ? 0 : mainParamsArray.length();

                for (int i = 0; i < length; ++i) {

                    JSONObject mainParam = mainParamsArray.getJSONObject(i);

                    String selector = mainParam.optString("selector", "");
                    String groupID = mainParam.optString("groupId", "");
                    // When no taskHandle is given, the selector string doubles as the handle that
                    // taskParams later refer to.
                    String taskHandle = mainParam.optString("taskHandle", selector);
                    boolean mainParamsSeletFromCache = mainParam.optBoolean("selectFromCache", false);
                    boolean continuousSelect = mainParam.optBoolean("continuousSelect", true);
                    // Unlike the optional fields above, operation is required; a missing one
                    // throws JSONException, which execute turns into an error callback.
                    JSONObject operation = mainParam.getJSONObject("operation");

                    // Reads the adapter through the singleton, so this only works after a PopLayer
                    // has been constructed.
                    webViewContainer.sando.mainSelectAndOperate(taskHandle, PopLayer.getInstance().faceAdapter, selector, groupID, operation, mainParamsSeletFromCache, continuousSelect, true);

                }

            }

            //Delay operation
            {
                JSONArray taskParamsArray = jsonObject.optJSONArray("taskParams");

                int length = taskParamsArray == null ? 0 : taskParamsArray.length();

                for (int i = 0; i < length; ++i) {

                    JSONObject taskParam = taskParamsArray.getJSONObject(i);
                    // taskHandle and operationName are both required here; getString throws when
                    // either is missing.
                    String taskHandle = taskParam.getString("taskHandle");
                    String operationName = taskParam.getString("operationName");

                    webViewContainer.sando.stopTasks(taskHandle, operationName);

                }
            }

            callbackContext.success();
            return true;
        }

        /**
         * geting system infomation
         *
         * @param callbackContext callbackContext
         * @return boolean
         * @throws JSONException json exception
         */
        private boolean info(WVCallBackContext callbackContext) throws JSONException {

            final JSONObject jsonObject = new JSONObject();
            // Only the device model is reported.
            final String model = Build.MODEL;
            jsonObject.put("model", model);
            final String event = jsonObject.toString();
            PopLayerLog.log("PopLayerWVPlugin.jsInfo?jsonObj=%s", event);
            callbackContext.success(event);
            return true;

        }


        /**
         * Pop-Up window
         *
         * @param callbackContext callbackContext
         * @param webViewContainer webContainer
         * @return boolean
         */
        private boolean display(final WVCallBackContext callbackContext, final PenetrateWebViewContainer webViewContainer) {

            // The page asks to be shown.
            webViewContainer.displayMe();
            PopLayerLog.log("PopLayerWVPlugin.jsDisplay.success");
            callbackContext.success();

            return true;

        }


        /**
         * Set the transparency threshold
         *
         * @param callbackContext callbackContext
         * @param webViewContainer webViewContainer
         * @param params                 parameter list
         * @return boolean
         * @throws JSONException Json Exception
         */
        private boolean setModalThreshold(final WVCallBackContext callbackContext,
                                          final PenetrateWebViewContainer webViewContainer,
                                          final String params) throws JSONException {
            final double modalThreshold = ((JSONObject) new JSONTokener(params).nextValue()).getDouble("modalThreshold");
            // Same 0..1 to 0..255 mapping as in updateMetaConfig: 0.8 gives 204.
            final int threshold = (int) (modalThreshold * 255);
            webViewContainer.setPenetrateAlpha(threshold);
            PopLayerLog.log("PopLayerWVPlugin.jsSetModalThreshold?params=%s", params);
            callbackContext.success();

            return true;

        }

        /**
         * Turn on,or off hardware acceleration
         *
         * @param callbackContext current CallBackContext
         * @param params          parameter list
         * @return boolean
         * @throws JSONException the JSONException
         */
        private boolean setHardwareAccelerationEnable(final WVCallBackContext callbackContext, final String params, final PenetrateWebViewContainer webViewContainer) throws JSONException {

            JSONTokener jsonTokener = new JSONTokener(params);

            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();

            boolean enable = jsonObject.optBoolean("enable", false);

            WebViewCompat.setViewLayerType(webViewContainer.getWebView(), enable ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);

            callbackContext.success();

            PopLayerLog.log("PopLayerWVPlugin.jsSetHardwareAccelerationEnable?enable=%s", enable);

            return true;

        }

        /**
         * Add read number
         *
         * @param callbackContext call back context
         * @param config config item
         * @return boolean
         */
        private boolean increaseReadTimes(final WVCallBackContext callbackContext, IConfigItem config) {
            boolean success = false;

            // Counting needs the uuid of the configuration item, so a container without an item
            // cannot be counted.
            if (config == null) {
                callbackContext.error("configuration item is null");
                return success;
            }

            PopLayer popLayer = PopLayer.getInstance();

            if (popLayer == null) {
                callbackContext.error("PopLayer is null");
                return success;
            }

            // Counts are kept per uuid by the event manager and read back through getPopCounts.
            popLayer.increasePopCounts(config.getUuid());
            PopLayerLog.log("PopLayerWVPlugin.jsIncreaseReadTimes.success");

            callbackContext.success();
            return true;
        }

        /**
         * Page jump
         *
         * @param callbackContext call back content
         * @param params          parameter
         * @return boolean
         * @throws JSONException json exception
         * @throws MalformedURLException the url exception
         */
        private boolean navToUrl(final WVCallBackContext callbackContext, final String params, final PenetrateWebViewContainer webViewContainer) throws JSONException, MalformedURLException {

            PopLayerLog.log("PopLayerWVPlugin.jsNavToUrl?params=%s", params);
            final PopLayer popLayer = PopLayer.getInstance();
            if (popLayer == null) {
                callbackContext.error();
                PopLayerLog.log("PopLayerWVPlugin.jsNavToUrl.return.nullPopLayer");
                return false;
            }
            JSONTokener jsonTokener = new JSONTokener(params);
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
            // The url field is required, and the platform adapter performs the navigation.
            String url = jsonObject.getString("url");
            popLayer.faceAdapter.navToUrl(webViewContainer.getContext(), popLayer, url);
            callbackContext.success();

            return true;

        }

        /**
         * Close window
         *
         * @param callbackContext call back content
         * @param webViewContainer the webViewContainer
         * @return boolean
         */
        private boolean close(final WVCallBackContext callbackContext, final PenetrateWebViewContainer webViewContainer) {

            // In debug mode a configuration item may block closing from the page; the call still
            // reports success, but the layer stays up.
            if (PLDebug.hasForbidJsClose(webViewContainer.getConfigItem())) {

                callbackContext.success("debug-mode:forbid closing poplayer");

            } else {
                // Removes the container that hosts this page.
                webViewContainer.removeMe();
                PopLayerLog.log("PopLayerWVPlugin.jsClose.success");
                callbackContext.success();
            }

            return true;
        }


    }


}
