/*
 * Configures the AnyNetwork stack at startup. init builds an ANConfig from the environment, device
 * identifiers and login session, installs it with the AllInOne service, and sets the initialized
 * flag that AbsAnyNetworkClient.send checks before each request. refreshDeviceInfo later rewrites
 * the device and session values on the existing global config, so it relies on init having run.
 */
package com.cyderia.android.base.core.anynetwork;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.anynetwork.core.ANConfig;
import com.alibaba.android.anynetwork.core.AnyNetworkManager;
import com.alibaba.android.anynetwork.plugin.allinone.AllInOneANService;
import com.cyderia.android.base.BaseInitConfig;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.utils.DeviceUtils;

import mtopsdk.mtop.deviceid.DeviceIDManager;

public class AnyNetworkInitializer {

    /**
     * Read by AbsAnyNetworkClient.send; until init sets it, every request is reported as a send
     * exception.
     */
    public static boolean initialized = false;

    public static void init() {
        Context context = GlobalService.getAppContext();

        String[] deviceInfo = collectDeviceInfo();

        ANConfig config = new ANConfig()
                .a(EnvConfig.getEnv().isDebug())
                .a(EnvConfig.getEnv().getAnyNetworkEnv())
                .b(EnvConfig.getEnv().getAppKey())
                .i(EnvConfig.getEnv().getVersion())
                .e(EnvConfig.getEnv().getTtid())
                .f(deviceInfo[0]) // deviceId
                .c(deviceInfo[1]) // IMEI
                .d(deviceInfo[2]) // IMSI
                .g(UserLogin.getSid())
                .h(UserLogin.getEcode());

        // The config is installed and the service registered before the flag is set, so send never
        // sees the flag without both in place.
        AnyNetworkManager.a(config);
        AnyNetworkManager.getInstance().installService("AllInOne", new AllInOneANService(context));

        initialized = true;

        BaseInitConfig.getInstance().refreshConfig();
    }

    /**
     * Returns exactly three entries in a fixed order: device id, IMEI, IMSI. Callers index them by
     * position. The device id falls back to an empty string when the lookup throws or returns
     * null; IMEI and IMSI are used as returned.
     */
    private static String[] collectDeviceInfo() {
        Context context = GlobalService.getAppContext();
        String phoneIMEI = DeviceUtils.getImei(context);
        String phoneIMSI = DeviceUtils.getImsi(context);
        String deviceId = null;
        try {
            deviceId = DeviceIDManager.a().b(context, EnvConfig.getEnv().getAppKey());
        } catch (Exception e) {
            Logger.logInfo("AnyNetworkInitializer", e.toString());
            deviceId = null;
        }
        if (deviceId == null) {
            deviceId = "";
        }
        String[] deviceInfo = new String[]{
                deviceId,
                phoneIMEI,
                phoneIMSI
        };
        Log.d("AnyNetWork", "initLazy: deviceId " + deviceInfo[0] + " IMEI " + deviceInfo[1] + " IMSI " +
                deviceInfo[2]);
        return deviceInfo;
    }

    public static void refreshDeviceInfo() {
        Context context = GlobalService.getAppContext();
        DeviceIDManager.a().c(context, EnvConfig.getEnv().getAppKey());
        String[] deviceInfo = collectDeviceInfo();
        // Changes the global config in place, writing the same setters with the same array indices
        // as init.
        ANConfig config = AnyNetworkManager.getGlobalConfig();
        config.f(deviceInfo[0]);
        config.c(deviceInfo[1]);
        config.d(deviceInfo[2]);
        config.g(UserLogin.getSid());
        config.h(UserLogin.getEcode());
    }

}
