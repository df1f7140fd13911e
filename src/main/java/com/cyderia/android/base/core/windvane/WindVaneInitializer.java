/*
 * Sets up the WindVane hybrid WebView SDK at startup and registers the URL interceptors and the
 * JavaScript bridge plugins that pages may call. initWindVane applies debug and environment
 * settings, builds the app parameters and starts the SDK. It then adds both URL interceptors,
 * registers the bridge plugins and package-app support, and in debug environments enables WebView
 * remote debugging. buildAppParams fills in the app key, ttid, version and device identifiers, and
 * records in permissionGranted whether the phone-state permission was present. initLazy rebuilds
 * and reapplies the parameters only when it was not, so identifiers read without that permission
 * can be replaced later.
 */
package com.cyderia.android.base.core.windvane;

import android.content.Context;
import android.os.Build;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.config.ModuleConfig;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.debug.WVDebug;
import android.taobao.windvane.extra.jsbridge.TBJsApiManager;
import android.taobao.windvane.extra.jsbridge.TBUploadService;
import android.taobao.windvane.extra.jsbridge.WVACCS;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.api.WVAPI;
import android.taobao.windvane.jsbridge.api.WVCamera;
import android.taobao.windvane.monitor.WVMonitor;
import android.taobao.windvane.packageapp.WVPackageAppConfig;
import android.taobao.windvane.packageapp.WVPackageAppManager;
import android.taobao.windvane.packageapp.WVPackageAppService;
import android.taobao.windvane.urlintercept.WVURLInterceptService;
import android.taobao.windvane.urlintercept.WVURLIntercepterDefault;
import android.taobao.windvane.util.PhoneInfo;
import android.util.Log;
import android.webkit.WebView;

import com.ali.money.shield.mssdk.api.SecurityManagerWVBridge;
import com.alibaba.security.rp.jsbridge.ARUPUploadApi;
import com.alibaba.security.rp.jsbridge.LivenessAidlApi;
import com.alibaba.security.rp.jsbridge.RPVerifyApi;
import com.cyderia.android.base.business.jsbridge.BWKeepScreenOnJsBridge;
import com.cyderia.android.base.business.jsbridge.BWPayJsBridge;
import com.cyderia.android.base.business.jsbridge.BWRechargeJsBridge;
import com.cyderia.android.base.business.jsbridge.BWUIImagepreviewJsBridge;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.windvane.wvpluginex.WVMtopPluginWrapper;
import com.cyderia.android.base.core.windvane.wvpluginex.WVPluginsExRegister;
import com.cyderia.android.base.permission.EasyPermissions;
import com.cyderia.android.utils.DeviceUtils;
import com.taobao.mtop.statplugin.MtopStatPlugin;

public class WindVaneInitializer {
    static String encodedPartA = "YXs+/ChMtQLuwJqHGUf4PDwosDCqTnpN0/H6QMerPHRM09iKBsRDN+OHDqvM92ugepv4unZs6u8z\n9i1gPDjr9A==\n";
    static String encodedPartB = "ZMcvXXQ3DN7uvQbV3iJVvKmeCb4AwN3g9i0Y5W3n8iIPekbG8muQGRgeOOFkU071hf3hs2AKbtqK\ngrJIB6mZ7A==\n";
    /**
     * Overwritten by every buildAppParams call, and false until a build has run with the
     * phone-state permission present.
     */
    private static boolean permissionGranted = false;

    /**
     * Once one build has run with the permission present, further calls do nothing; before that,
     * each call rebuilds and reapplies the parameters.
     */
    public static void initLazy(){
        if(!permissionGranted) {
            WVAppParams params = buildAppParams(GlobalService.getAppContext());
            GlobalConfig.a().a(params);
        }
    }
    public static void initWindVane(){

        Context context = GlobalService.getAppContext();
        // In debug environments, two extra setup calls run before the SDK is initialised.
        if(EnvConfig.getEnv().isDebug()){
            WindVaneSDK.a(true);
            TBJsApiManager.a();
        }
        WindVaneSDK.a(EnvConfig.getEnv().getWindVaneEnv());
        WVAppParams appParams = buildAppParams(context);
        WindVaneSDK.a(context, null,appParams);
        ModuleConfig moduleConfig = ModuleConfig.a();
        moduleConfig.a = true;

        // The default interceptor is added first and WVUrlFilter second; WVUrlFilter holds the
        // app's rules for login, alibwapp and external schemes.
        WVURLInterceptService.a(new WVURLIntercepterDefault());
        WVURLInterceptService.a(new WVUrlFilter());

        //添加 JSBridge 启动项目
        WVJsBridge.getInstance().init();
        WVAPI.setup();

        //JsBridge api 注册
        ApiPlugin.register();
        WVPluginsExRegister.registerAll();

        WVMonitor.a();//monitor
        WVDebug.a();//debugTool

        BWPayJsBridge.register();
        BWKeepScreenOnJsBridge.register();
        // windvane bws扩展注册
        BWRechargeJsBridge.register();
        BWPayJsBridge.register();
        BWUiJsBridge.register();
        WVMtopPluginWrapper.registerMtopPlugin();
        MtopStatPlugin.a();
        TBURLCachePlugin.register();
        WVCamera.registerUploadService(TBUploadService.class);
        WVPluginManager.registerPlugin("WVACCS", WVACCS.class);

        WVBaseApiPlugin.register();

        WVPluginManager.registerPlugin("WVTBUserTrack", H5UTWVPlugin.class);
        WVPluginManager.registerPlugin("WebAppInterface", WVWebAppInterface.class);
        WVPluginManager.registerPlugin("WVNative",WVNativeApiPlugin.class);
        WVPluginManager.registerPlugin("SecurityManagerWVBridge", SecurityManagerWVBridge.class);

        WVPackageAppService.registerWvPackageAppConfig(new WVPackageAppConfig());
        WVPackageAppManager.getInstance().init(GlobalService.getApplication(), true);

        BWUIImagepreviewJsBridge.register();
        WVBeansNumGotJsBridge.register();
        // 实人认证
        WVPluginManager.registerPlugin("RPVerify", RPVerifyApi.class);
        WVPluginManager.registerPlugin("RPLiveness", LivenessAidlApi.class);
        WVPluginManager.registerPlugin("RPUpload", ARUPUploadApi.class);

        //for wv debuging
        if (EnvConfig.getEnv().isDebug() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Reached only in debug environments on API 19 (KITKAT) or later, the level from which
            // this static method exists; a failure is logged and startup continues.
            try {
                WebView.setWebContentsDebuggingEnabled(true);
            }catch (Throwable e){
                Logger.logDebug("windvane","enabale debug failed "+e.getMessage());
            }
        }
    }

    private static WVAppParams buildAppParams(Context context) {
        WVAppParams appParams = new WVAppParams();

        //默认使用线上appkey，当为daily模式时，才指向daily appkey
        if (EnvConfig.isDaily()) {
            // Daily environments use this fixed key; all others take the environment's app key.
            appParams.e = "DAILY_APP_KEY_PLACEHOLDER";
        } else {
            appParams.e = EnvConfig.getEnv().getAppKey();
        }
        appParams.a = EnvConfig.getEnv().getTtid();
        appParams.h = EnvConfig.getEnv().getVersion();
        appParams.g = "BW";
        //有权限时从 PhoneInfo 读取设备信息
        if (EasyPermissions.hasPhoneStatePermission()) {
            // With phone-state permission, both identifiers come from PhoneInfo.
            appParams.b = PhoneInfo.a(context);
            appParams.c = PhoneInfo.b(context);
            // Recording the outcome here is what lets initLazy decide whether a later rebuild is
            // needed.
            permissionGranted = true;
        }else {
            //无权限时改用 DeviceUtils 提供的值
            appParams.b = DeviceUtils.getImei(context);
            appParams.c = DeviceUtils.getImsi(context);
            permissionGranted = false;
        }
        Log.d("windvane", "initLazy:"+appParams.b+appParams.c);
        return appParams;
    }
}
