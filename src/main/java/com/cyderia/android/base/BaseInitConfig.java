/*
 * Starts and coordinates app-wide base services. initBase schedules a one-job init flow that sets
 * up pop layers, H5 URLs, the uploader and the real-person SDK, and subscribes this singleton to
 * EventBus so onEvent can react to SimpleEvents for network parameters, login, logout and config
 * updates. startServices starts tracking, login, push and config fetching. The
 * IApplicationCallBack methods run update checks and refreshes on foreground and a time-stamp
 * request on background. initBase fills the update preferences, and the update checks hand those
 * preferences and the shared confirm dialog reference to each update callback.
 */
package com.cyderia.android.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.anynetwork.core.AnyNetworkManager;
import com.alibaba.android.initscheduler.IInitJob;
import com.alibaba.android.initscheduler.InitFlow;
import com.alibaba.android.initscheduler.InitScheduler;
import com.alibaba.android.initscheduler.InitStatus;
import com.alibaba.android.mvvm.event.SimpleEvent;
import com.alibaba.android.update.UpdatePreference;
import com.alibaba.android.update4mtl.Update4MTL;
import com.alibaba.android.update4mtl.UpdateRequestParams;
import com.alibaba.preloader.Preloader;
import com.alibaba.security.rp.RPSDK;
import com.cyderia.android.base.beanmanager.BeanManager;
import com.cyderia.android.base.configservice.ConfigService;
import com.cyderia.android.base.configservice.data.PopLayerConfigInfo;
import com.cyderia.android.base.core.CoreInitConfig;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.IApplicationCallBack;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.agoo.AgooManager;
import com.cyderia.android.base.core.anynetwork.AnyNetworkInitializer;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.base.core.statistic.BWAppMonitor;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.base.core.update.DefaultSilentUpdateCallback;
import com.cyderia.android.base.core.update.DefaultUpdateCallback;
import com.cyderia.android.base.core.update.UpdateInfo;
import com.cyderia.android.base.core.utils.GetTimeStampClient;
import com.cyderia.android.base.core.windvane.ApiPlugin;
import com.cyderia.android.base.core.windvane.WindVaneInitializer;
import com.cyderia.android.base.poplayer.PopLayerManager;
import com.cyderia.android.base.url.H5UrlInitializer;
import com.cyderia.android.utils.Utils;
import com.cyderia.android.widget.dialog.ConfirmUpdateDialog;
import com.taobao.securityjni.StaticDataStore;
import com.uploader.export.UploaderGlobal;
import com.uploader.portal.UploaderDependencyImpl;
import com.uploader.portal.UploaderEnvironmentImpl2;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class BaseInitConfig implements IApplicationCallBack {
    /**
     * Created lazily by getInstance; the private constructor leaves that as the only way to obtain
     * an instance.
     */
    private static BaseInitConfig instance = null;

    private BaseInitConfig() {
    }

    public static BaseInitConfig getInstance() {
        if (instance == null) {
            instance = new BaseInitConfig();
        }
        return instance;
    }

    /**
     * Carried across update checks: each DefaultUpdateCallback receives the current dialog, and
     * this field is then replaced with the one the callback reports back.
     */
    private ConfirmUpdateDialog confirmUpdateDialog = null;

    /**
     * Filled by initBase from UpdatePreference and null until then; the preferences and their
     * editor are passed into every DefaultUpdateCallback built here.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;


    public void initBase(final Application application) {
        GlobalService.setAppCallBack(this);
        // Registering this instance with EventBus is what routes posted SimpleEvents to onEvent.
        EventBus.getDefault().register(this);

        InitFlow initFlow = new InitFlow();
        // A single job holds the four SDK setups, which run one after another when the scheduler
        // executes the flow.
        initFlow.addJob(1, "popLayer", new IInitJob() {
            @Override
            public void execute(String jobName) {
                initPopLayer(application);
                initH5Url(application);
                initUploader(application);
                initRealPerson(application);
            }
        }, CoreInitConfig.processSelector, true, 0L);

        HashMap<String, InitFlow> flowMap = new HashMap<>();
        flowMap.put("init_base_flow", initFlow);
        InitScheduler.registerFlows(flowMap);
        InitScheduler.executeFlow("init_base_flow");

        // This check only logs; nothing below depends on the flow having reached INITED.
        if (InitScheduler.getStatus("init_base_flow") == InitStatus.INITED) {
            Log.d("initBase", "Init base work done.");
        }


        // Read after the flow has executed; this editor and these preferences are the ones later
        // handed to the update callbacks.
        this.preferences = UpdatePreference.getInstance(application).getPreferences();
        this.preferencesEditor = preferences.edit();
    }


    public void refreshConfig() {
        ConfigService.getInstance().fetchConfig();
    }

    private void initPopLayer(Application application) {
        PopLayerManager.getInstance().initialize(application);
    }

    private void initH5Url(Context context) {
        H5UrlInitializer.initUrls(context);
    }

    /**
     * A null value is sent as an empty string, and any Throwable from the network config is logged
     * instead of propagated, so a failure here does not break event dispatch.
     */
    private void setNetworkParam(String value) {
        try {
            if (value == null) {
                value = "";
            }
            AnyNetworkManager.getGlobalConfig().f(value);
        } catch (Throwable e) {
            Logger.logError("", e.toString());
        }
    }

    private void initUploader(Context context) {
        UploaderGlobal.a(context);
        // Maps the build environment to a number: release gives 0, pre-release 1 and anything else
        // 2. For example, a pre-release build passes 1 to the environment below.
        int jumaEnv = EnvConfig.isRelease() ? 0 : EnvConfig.isPreRelease() ? 1 : 2;
        StaticDataStore dataStore = new StaticDataStore((ContextWrapper) GlobalService.getAppContext());
        // The three keys are read from store indexes 0, 1 and 2 and registered under the same
        // indexes, with the video key set before the uploader key.
        String appKey = dataStore.getAppKeyByIndex(0);
        String uploaderKey = dataStore.getAppKeyByIndex(1);
        String videoKey = dataStore.getAppKeyByIndex(2);
        UploaderGlobal.a(0, appKey);
        UploaderGlobal.a(2, videoKey);
        UploaderGlobal.a(1, uploaderKey);
        UploaderEnvironmentImpl2 environment = new UploaderEnvironmentImpl2(context);
        environment.a(jumaEnv);
        // The dependency wraps the environment configured just above, so the environment number is
        // set before it is built.
        UploaderGlobal.a(new UploaderDependencyImpl(context, environment));
    }

    private void initRealPerson(Context context) {
        // Defaults to the daily environment; only release and pre-release builds switch to online
        // or pre.
        RPSDK.RPSDKEnv env = RPSDK.RPSDKEnv.RPSDKEnv_DAILY;
        if (EnvConfig.isRelease()) {
            env = RPSDK.RPSDKEnv.RPSDKEnv_ONLINE;
        } else if (EnvConfig.isPreRelease()) {
            env = RPSDK.RPSDKEnv.RPSDKEnv_PRE;
        }
        RPSDK.a(env, context);
    }

    /**
     * Called by EventBus for each posted SimpleEvent. The id selects the branch and decides how
     * getData is cast, so a payload of the wrong type throws ClassCastException. Unknown ids are
     * ignored.
     */
    public void onEvent(SimpleEvent event) {
        switch (event.getEventId()) {
            case -101:
                setNetworkParam((String) event.getData());
                break;
            case -102:
                // On login, the network config receives the user's ecode and sid before the push
                // alias is set and the user id is passed on.
                AnyNetworkManager.getGlobalConfig().h(UserLogin.getEcode());
                AnyNetworkManager.getGlobalConfig().g(UserLogin.getSid());
                Logger.logDebug(UserLogin.TAG, "login success");
                AgooManager.setAlias(UserLogin.getUserId());
                // Builds a JSON body holding the user id as a string; for example, id 123 gives
                // {"userId":"123"}. The body is sent together with the user id and the literal
                // alicpbean.
                StringBuffer buffer = new StringBuffer();
                buffer.append("{\"userId\":");
                buffer.append("\"");
                buffer.append(UserLogin.getUserId());
                buffer.append("\"}");
                AgooManager.sendAccsRequest(UserLogin.getUserId(), "alicpbean", buffer.toString());

                ApiPlugin.notifyLoginSuccess();
                Preloader.getInstance().setUID(UserLogin.getUserId());
                break;
            case -105:
                // The tracked account is cleared only while UserLogin still reports a login; push
                // unregistering, bean count clearing and the preloader user reset happen either
                // way.
                if (UserLogin.isLoggedIn()) {
                    BWUsertrack.updateUserAccount("", "");
                }
                AgooManager.unregister();
                Logger.logDebug(UserLogin.TAG, "logout");
                BeanManager.getInstance().clearBeanCount();
                Preloader.getInstance().setUID("");
                break;
            case -104:
                //取消登录
                ApiPlugin.fireLoginCancel();
                break;
            case -103:
                //登录失败
                ApiPlugin.fireLoginFailure();
                break;
            case -201:
                // The payload is a raw Map handed straight to the environment's H5 URL registry.
                Map urls = (Map) event.getData();
                EnvConfig.getEnv().registerH5Url(urls);
                break;
            case -200:
                PopLayerConfigInfo popLayerConfigInfo = (PopLayerConfigInfo) event.getData();
                PopLayerManager.getInstance().updateConfig(popLayerConfigInfo);
                break;
            default:
                break;
        }

    }

    /**
     * Starts tracking, monitoring and login first, then binds push and refreshes device info, then
     * sets up WindVane lazily and fetches remote config.
     */
    public void startServices() {
        BWUsertrack.init();
        BWAppMonitor.init();
        UserLogin.init();

        AgooManager.bindUserIfNeeded();
        AnyNetworkInitializer.refreshDeviceInfo();

        WindVaneInitializer.initLazy();
        ConfigService.getInstance().fetchConfig();

    }

    @Override
    public void onAppEnterForeground(Activity activity) {
        // Each return to the foreground checks for a prompted update, starts a silent update
        // check, fetches config, and refreshes push and cookie state.
        checkUpdate(activity);
        silentUpdate(activity);
        ConfigService.getInstance().fetchConfig();
        //更新accs user sid
        AgooManager.refreshUser();
        UserLogin.ensureCookiesRefreshed();
        Logger.logDebug("BaseActivity", "app now return foreground");
    }

    private void requestTimeStamp() {

        // The request is sent with no parameters, and its listener ignores success, failure and
        // network errors.
        GetTimeStampClient getTimeStampClient = new GetTimeStampClient();
        HashMap<String, String> params = new HashMap<String, String>(0);
        getTimeStampClient.requestWithListener(params, new IResponseListener() {
            @Override
            public void onSuccess(int requestCode, Object object) {

            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
            }

            @Override
            public void onNetError() {
            }
        });
    }

    @Override
    public void onAppEnterBackground(Activity activity) {
        requestTimeStamp();
        Logger.logDebug("BaseActivity", "app now return background");
    }

    public void checkUpdate(Context context) {
        // Nothing happens until AnyNetworkInitializer.initialized is set.
        if (AnyNetworkInitializer.initialized) {
            Object ob = BwCacheUtil.getInstance(context).objectForKey(DefaultUpdateCallback.CACHE_KEY, null);
            // A cached UpdateInfo with an available update is reused instead of asking the server;
            // otherwise checkUpdateDefault makes a fresh request.
            if (ob instanceof UpdateInfo && ((UpdateInfo) ob).hasAvailableUpdate) {

                UpdateInfo updateInfo = (UpdateInfo) ob;
                int compareVersionRe = -1;
                // If compareVersion throws, the fallback only tells equal from different. For
                // example, cached "2.1" against current "2.0" gives 1, and equal strings give 0.
                try {
                    compareVersionRe = Utils.compareVersion(updateInfo.version, EnvConfig.getEnv().getVersion());
                } catch (Exception e) {
                    if (!TextUtils.equals(updateInfo.version, EnvConfig.getEnv().getVersion())) {
                        compareVersionRe = 1;
                    } else {
                        compareVersionRe = 0;
                    }
                }

                // A cached version equal to the running one means the entry is stale, so the cache
                // is cleared. A negative result leaves the cache untouched and shows nothing.
                if (compareVersionRe == 0) {
                    //删除缓存的文件
                    BwCacheUtil.getInstance(context).setObjectForKey(DefaultUpdateCallback.CACHE_KEY, null, false);
                } else if (compareVersionRe > 0) {
                    // The cached info is replayed through the callback, and the dialog the
                    // callback returns replaces the stored one.
                    DefaultUpdateCallback callback = new DefaultUpdateCallback(updateInfo, false, false, false, this.preferences, this.preferencesEditor, confirmUpdateDialog);
                    callback.handleUpdatePriority(context);
                    confirmUpdateDialog = callback.getConfirmDialog();
                }
            } else {
                checkUpdateDefault(context);
            }
        }
    }


    private void checkUpdateDefault(Context context) {
        //提示检查更新
        DefaultUpdateCallback callback = new DefaultUpdateCallback(false, false, false, preferences, preferencesEditor, confirmUpdateDialog);
        // The request carries the device brand, the model and the current user id.
        UpdateRequestParams params = new UpdateRequestParams();
        params.a("param_brand", android.os.Build.BRAND);
        params.a("param_model", android.os.Build.MODEL);
        params.a("param_user_id", UserLogin.getUserId());
        Update4MTL.a().a(context, params, callback);
        confirmUpdateDialog = callback.getConfirmDialog();
    }

    public void silentUpdate(Context context) {
        UpdateRequestParams params = new UpdateRequestParams();
        params.a("param_brand", android.os.Build.BRAND);
        params.a("param_model", android.os.Build.MODEL);
        params.a("param_user_id", UserLogin.getUserId());
        // The silent callback is registered together with the parameters, and then a second call
        // is made with the context and true.
        Update4MTL.a().a(params, new DefaultSilentUpdateCallback());
        Update4MTL.a().a(context, true);
    }
}
