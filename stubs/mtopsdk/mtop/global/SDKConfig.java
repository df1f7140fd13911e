// Stand-in for the mtop SDK's global config: what the mtop entry was set up with, read back by its users.
package mtopsdk.mtop.global;

import android.content.Context;

import com.alibaba.wireless.security.open.SecurityGuardManager;

import mtopsdk.mtop.deviceid.DeviceIDManager;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.MtopSetting;

public class SDKConfig {
    private static final SDKConfig instance = new SDKConfig();

    private volatile Context context;
    private volatile String ttid;
    private volatile EnvModeEnum envMode = EnvModeEnum.ONLINE;

    public static SDKConfig a() {
        return instance;
    }

    /** Called by the mtop entry when it is set up. */
    public void a(Context context, String ttid) {
        this.context = context;
        if (ttid != null) {
            this.ttid = ttid;
        }
    }

    /** Called by the mtop entry when the environment switches. */
    public void a(EnvModeEnum envMode) {
        this.envMode = envMode;
    }

    /** The app key, from Security Guard's static data at the index set in MtopSetting; null before set-up. */
    public String f() {
        if (context == null) {
            return null;
        }
        try {
            return SecurityGuardManager.getInstance(context).getStaticDataStoreComp()
                    .getAppKeyByIndex(MtopSetting.getAppKeyIndex(), null);
        } catch (Exception e) {
            return null;
        }
    }

    /** The device id made for the app key, or null. */
    public String i() {
        String appKey = f();
        return context == null || appKey == null ? null : DeviceIDManager.a().b(context, appKey);
    }

    /** The channel id. */
    public String j() {
        return ttid;
    }

    public EnvModeEnum l() {
        return envMode;
    }

    /** The app's version name. */
    public String m() {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
