/*
 * Starts the app's libraries in a fixed order when the application is created. init stores the
 * application for preferences and registers a GlobalService proxy. It then runs initCore, which
 * records the required permissions and sets up the file system adapter before handing two job
 * flows to InitScheduler. The first flow runs security, then mtop with user tracking and TLog,
 * then hotpatch setup. A device id is then awaited for up to 4.8 seconds, and the second flow
 * starts hotpatch and login ahead of the network, image, messaging, monitoring, web and
 * crash-reporting jobs. Every job is registered with processSelector, which accepts one fixed
 * process name.
 */
package com.cyderia.android.base.core;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import anetwork.channel.config.NetworkConfigCenter;

import com.alibaba.android.anyimageview.AnyImageViewManager;
import com.alibaba.android.anynetwork.plugin.allinone.AllInOneANService;
import com.alibaba.android.common.ServiceProxyFactory;
import com.alibaba.android.initscheduler.IInitJob;
import com.alibaba.android.initscheduler.IProcessSelector;
import com.alibaba.android.initscheduler.InitFlow;
import com.alibaba.android.initscheduler.InitScheduler;
import com.alibaba.android.initscheduler.InitStatus;
import com.alibaba.android.resourcelocator.ResourceLocator;
import com.alibaba.android.update.UpdateManager;
import com.alibaba.android.update.UpdateUtils;
import com.alibaba.android.update4mtl.Update4MTL;
import com.alibaba.motu.crashreportadapterLoader.AdapterLoader;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.motu.crashreporter.ReporterConfigure;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.cyderia.android.base.core.agoo.AgooManager;
import com.cyderia.android.base.core.anynetwork.AnyNetworkInitializer;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.login.ILoginCallBack;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.base.core.statistic.BWAppMonitor;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.base.core.update.GlobalParamServiceProxy;
import com.cyderia.android.base.core.windvane.WindVaneInitializer;
import com.cyderia.android.base.permission.EasyPermissions;
import com.cyderia.android.base.weex.WeexInitilizer;
import com.cyderia.android.utils.DeviceUtils;
import com.cyderia.android.utils.SPHelper;
import com.taobao.alivfsadapter.AVFSAdapterManager;
import com.taobao.tao.log.IEnvironment;
import com.taobao.tao.log.TLogInitializer;
import com.taobao.updatecenter.hotpatch.HotPatchManager;
import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import mtopsdk.mtop.deviceid.DeviceIDManager;
import mtopsdk.mtop.global.MtopSDK;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

public class CoreInitConfig {

    /**
     * Accepts only the process whose name equals one fixed string. processName must not be null,
     * because equals is called on it.
     */
    public static IProcessSelector processSelector = new IProcessSelector() {
        @Override
        public boolean isSelectedProcess(String processName) {
            return processName.equals("com.taobao.caipiao");
        }
    };


    /**
     * The preference helper and the GlobalService proxy are set up here before initCore, so they
     * are in place before any init job runs.
     */
    public static void init(Application application) {
        SPHelper.setApplication(application);
        // The GlobalService constructor fills the static application and context fields that
        // LocalActivityManager and the screen-size helpers read later.
        ServiceProxyFactory.registerProxy(new GlobalService(application));
        doNothing(application);
        CoreInitConfig coreInitConfig = new CoreInitConfig();
        coreInitConfig.initCore(application);
    }

    private static void doNothing(Application application) {
        // nothing to do.
    }

    public void initCore(Application application) {
        // Hands EasyPermissions phone-state and external-storage write as the required permission
        // set.
        EasyPermissions.setRequiredPermissions(new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE});
        // The file system adapter is set up directly, outside both flows, so it is done before the
        // first flow starts.
        initAvfs(application);
        final String key1 = "app_first_init_action";
        final String key2 = "app_second_init_action";
        HashMap<String, InitFlow> flowMap = new HashMap<>();
        flowMap.put(key1, buildFirstFlow(application));
        flowMap.put(key2, buildSecondFlow(application));
        // Registers both flows under their keys; the keys must match the ones passed to executeFlow() below.
        InitScheduler.registerFlows(flowMap);
        // Starts the first flow. The device id wait and the second flow follow it in this method.
        InitScheduler.executeFlow(key1);

        try {
            // Blocks the calling thread for at most 4800 ms while it waits on the device id
            // future. A timeout or any other failure lands in the catch, is logged, and start-up
            // goes on to the second flow.
            String deviceId = DeviceIDManager.a().a(application, EnvConfig.getEnv().getAppKey()).get(4800, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Logger.logError("", e.toString());
        }

        InitScheduler.executeFlow(key2);
        // The status is read right after executeFlow returns, so the log line appears only if the
        // scheduler reports the second flow as INITED at that moment.
        if (InitScheduler.getStatus(key2) == InitStatus.INITED) {
            Log.d("initCore", "Init core work done.");
        }
    }

    /**
     * Stages run in ascending number: security, then mtop with user tracking and TLog, then hotpatch setup.
     */
    private InitFlow buildFirstFlow(final Application application) {
        InitFlow flow = new InitFlow();
        IInitJob security = new IInitJob() {
            @Override
            public void execute(String jobName) {
                initSecurity(application);
            }
        };
        IInitJob mtopUserTrack = new IInitJob() {
            @Override
            public void execute(String jobName) {
                initMtop(application);
                initUserTrack();
                initTLog(application);
            }
        };
        IInitJob hotpatchInit = new IInitJob() {
            @Override
            public void execute(String jobName) {
                initHotpatch(application);
            }
        };
        flow.addJob(1, "security", security, processSelector, true, 0);
        flow.addJob(2, "mtopUserTrack", mtopUserTrack, processSelector, true, 0);
        flow.addJob(3, "hotpatch", hotpatchInit, processSelector, true, 0);
        return flow;
    }

    /**
     * Builds the second flow in three stages. Stage 1 holds hotpatch start and login. Stage 2
     * holds messaging, image loading and the resource locator. Stage 3 holds the update services
     * with networking, monitoring, WindVane, the hotpatch query, and Weex with crash reporting.
     */
    private InitFlow buildSecondFlow(final Application application) {
        InitFlow flow = new InitFlow();
        IInitJob startHotpatch = new IInitJob() {
            @Override
            public void execute(String jobName) {
                loadHotpatch();
            }
        };
        IInitJob login = new IInitJob() {
            @Override
            public void execute(String jobName) {
                initLogin();
            }
        };
        // Service proxies are registered before AnyNetwork starts. Both happen inside this one
        // job, so their order does not depend on how stage 3 jobs are scheduled against each
        // other.
        IInitJob anyNetWorkUpdate = new IInitJob() {
            @Override
            public void execute(String jobName) {
                initServiceProxies(application);
                initAnyNetwork(application);
            }
        };
        IInitJob windVane = new IInitJob() {
            @Override
            public void execute(String jobName) {
                initWindVane();
            }
        };
        IInitJob anyImageView = new IInitJob() {
            @Override
            public void execute(String jobName) {
                initAnyImageView(application);
            }
        };
        IInitJob monitor = new IInitJob() {
            @Override
            public void execute(String jobName) {
                initMonitor();
            }
        };
        IInitJob msgBox = new IInitJob() {
            @Override
            public void execute(String jobName) {
                initAgoo();
            }
        };
        IInitJob resourceLocator = new IInitJob() {
            @Override
            public void execute(String jobName) {
                initResourceLocator(application);
            }
        };
        IInitJob queryNewHotpatch = new IInitJob() {
            @Override
            public void execute(String jobName) {
                queryHotpatch();
            }
        };

        IInitJob weex = new IInitJob() {
            @Override
            public void execute(String jobName) {
                WeexInitilizer.init(application);
                // The crash reporter reads the login nick, and this job sits in stage 3 while the
                // login job sits in stage 1.
                initCrashReporter(application);
            }
        };

        // startHotpatch and login share stage 1, so they come before every stage 2 and stage 3
        // job, including the crash reporter that depends on UserLogin.
        flow.addJob(1, "startHotpatch", startHotpatch, processSelector, true, 0);
        flow.addJob(1, "login", login, processSelector, true, 0);
        flow.addJob(2, "msgBox", msgBox, processSelector, false, 0);
        flow.addJob(2, "anyImageView", anyImageView, processSelector, false, 0);
        flow.addJob(2, "resourceLocator", resourceLocator, processSelector, false, 0);
        flow.addJob(3, "anyNetWorkUpdate", anyNetWorkUpdate, processSelector, true, 0);
        flow.addJob(3, "monitor", monitor, processSelector, true, 0);
        flow.addJob(3, "windVane", windVane, processSelector, false, 0);
        flow.addJob(3, "queryNewHotpatch", queryNewHotpatch, processSelector, false, 0);
        flow.addJob(3, "weex", weex, processSelector, true, 0);
        return flow;
    }

    /**
     * Exceptions from security setup are printed and swallowed, so the flow moves on to the mtop
     * stage even when security setup fails.
     */
    public void initSecurity(Context context) {
        try {
            SecurityGuardManager.getInitializer().initialize(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the mtop instance from the environment's ttid and mtop environment. The last call is
     * passed true whenever the environment is not release.
     */
    public void initMtop(Context context) {
        MtopSetting.a(0, 2);
        Mtop mtop = Mtop.a(context, EnvConfig.getEnv().getTtid());
        mtop.a(EnvConfig.getEnv().getMTopEnv());
        MtopSDK.a(!EnvConfig.isRelease());
    }

    private void initUserTrack() {
        BWUsertrack.init();
    }

    /**
     * TLog asks the server for a remote debug task through the mtop instance set up just before.
     */
    private void initTLog(Context context) {
        TLogInitializer.init(context, new IEnvironment() {
            @Override
            public String getAppkey(Context context) {
                return EnvConfig.getEnv().getAppKey();
            }

            @Override
            public String getUtdid(Context context) {
                return UTDevice.getUtdid(context);
            }

            @Override
            public String getTTID(Context context) {
                return EnvConfig.getEnv().getTtid();
            }

            @Override
            public String getAppVersion(Context context) {
                return EnvConfig.getEnv().getVersion();
            }
        });
    }

    /**
     * Turns on debug mode, dumps of the system, radio and events logs, main-thread-only ANR
     * catching and all-thread dumps, and switches deduplication off.
     */
    private void initCrashReporter(Context context) {
        ReporterConfigure rc = new ReporterConfigure();
        rc.setEnableDebug(true);
        rc.setEnableDumpSysLog(true);
        rc.setEnableDumpRadioLog(true);
        rc.setEnableDumpEventsLog(true);

        rc.setEnableCatchANRException(true);
        rc.setEnableANRMainThreadOnly(true);
        rc.setEnableDumpAllThread(true);
        rc.enableDeduplication = false;

        // The first id passed to enable is the app key plus a channel suffix. With key K it
        // becomes K + "aliyunos" on YunOS and K + "android" everywhere else.
        String channel = DeviceUtils.isYunOS() ? "aliyunos" : "android";
        String key = EnvConfig.getEnv().getAppKey();
        // The nick passed here is whatever UserLogin holds at this moment. The callback below
        // replaces it after each later successful login.
        MotuCrashReporter.getInstance().enable(context, key + channel, key, EnvConfig.getEnv().getVersion(),
                EnvConfig.getEnv().getTtid(), UserLogin.getNick(), rc);
        // Only onSuccess acts. Failure, cancel, logout and in-login events leave the reporter's
        // nick as it is.
        UserLogin.addCallBack(new ILoginCallBack() {
            @Override
            public void onSuccess() {
                MotuCrashReporter.getInstance().setUserNick(UserLogin.getNick());
            }

            @Override
            public void onFailed() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onLogout() {

            }

            @Override
            public void isInLogin() {

            }
        });

        AdapterLoader.getInstance().load(context);
    }

    public void initMonitor() {
        BWAppMonitor.init();
    }

    private void initAgoo() {
        AgooManager.initialize();
    }

    /**
     * Any Throwable from the adapter is swallowed, so initCore goes on even if the file system
     * adapter fails to start.
     */
    private void initAvfs(Application application) {
        try {
            AVFSAdapterManager.a().a(application);
        } catch (Throwable throwable) {

        }
    }

    public void initLogin() {
        UserLogin.init();
    }

    public void initAnyNetwork(Context context) {
        initNetworkConfig(context);
        AnyNetworkInitializer.init();
    }

    /**
     * Outside release, one network option is switched, and in a debuggable build two more are. The
     * two checks are independent, so a debuggable non-release build gets all three.
     */
    private void initNetworkConfig(Context context) {
        if (!EnvConfig.isRelease()) {
            try {
                NetworkConfigCenter.c(false);
            } catch (Throwable e) {

            }
        }
        if (isDebuggable(context)) {
            NetworkConfigCenter.b(false);
            NetworkConfigCenter.a(false);
        }
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of the app's ApplicationInfo flags: a set bit gives true. Any
     * exception leaves the default false.
     */
    public boolean isDebuggable(Context context) {
        boolean isDebuggable = false;
        try {
            isDebuggable = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
            // Under normal circumstances isDebuggable will not throw exceptions
        }

        return isDebuggable;
    }

    private void initWindVane() {
        WindVaneInitializer.initWindVane();
    }

    private void initAnyImageView(Context context) {
        AnyImageViewManager.initialize(context, null);
    }

    /**
     * Registers the global parameter proxy under "proxy_global_param" before the update managers
     * start.
     */
    public void initServiceProxies(Context context) {
        ServiceProxyFactory.registerProxy("proxy_global_param", new GlobalParamServiceProxy(context));

        // Concatenating with an empty string turns the cache dir into text, so a null dir becomes
        // the text "null".
        UpdateUtils.setDownloadDir(context, "" + context.getExternalCacheDir());
        UpdateManager.getInstance().init(context, null);
        Update4MTL.a().a(context, "TBLottery4android", EnvConfig.getEnv().getTtid(),
                EnvConfig.getEnv().getAnyNetworkEnv(), "AllInOne",
                new AllInOneANService(context));
    }

    /**
     * Hotpatch is set up in flow one with the app version and ttid. The startHotpatch and
     * queryNewHotpatch jobs of flow two then call on the same manager in stages 1 and 3.
     */
    private void initHotpatch(final Application application) {
        HotPatchManager.a().a(application, EnvConfig.getEnv().getVersion(), EnvConfig.getEnv().getTtid(), null);
    }

    private void loadHotpatch() {
        HotPatchManager.a().b();
    }

    private void queryHotpatch() {
        HotPatchManager.a().a("TBLottery4android");
    }

    private void initResourceLocator(Context context) {
        ResourceLocator.getInstance(context);
    }
}
