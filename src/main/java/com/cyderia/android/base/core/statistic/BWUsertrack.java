/*
 * Wraps the UTAnalytics SDK for app-wide user tracking. init first tries to read the device id,
 * then registers the application with the SDK and finally sets the shared initialized flag; the
 * SDK is given version, channel, app key and log switch from EnvConfig, and the crash handler is
 * reported as disabled. Every public tracking method returns early until that flag is true, and
 * catches and logs any Throwable from the SDK instead of throwing. Button, list item and control
 * events all pass through sendCtrlEvent, which resolves the page, builds a field map and sends it.
 */
package com.cyderia.android.base.core.statistic;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.analytics.core.model.LogField;
import com.alibaba.analytics.utils.MapUtils;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.utils.DeviceUtils;
import com.taobao.statistic.CT;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTPageHitHelper;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;

import java.util.HashMap;
import java.util.Properties;

public class BWUsertrack {
    public static String defaultPage = "";
    /**
     * Becomes true only at the end of initAnalytics; init resets it to false when setup throws.
     * Every public tracking method checks it and does nothing while it is false.
     */
    private static boolean initialized = false;
    private static HashMap<String, Object> attributes = new HashMap<String, Object>();
    private static Object lock = new Object();

    /**
     * Reads the device id before setting up analytics. A failed device id read is logged and setup
     * continues; an exception from setup is logged and leaves the tracker uninitialized.
     */
    public static void init() {
        try {
            readDeviceId();
            Logger.logDebug("bwUsertrack", "usertrack set context start");
            initAnalytics();

        } catch (Exception e) {
            Logger.logError("bwUsertrack", "init usertrack ex " + e.getMessage());
            initialized = false;
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Unlike init, this skips the device id read and does not catch, so a setup exception reaches
     * the caller.
     */
    public static void ensureInitialized() {
        if (!initialized) {
            initAnalytics();
        }
    }

    private static void initAnalytics() {
        // The callback methods below read EnvConfig on each invocation rather than caching a value
        // here.
        UTAnalytics utAnalytics = UTAnalytics.a();
        utAnalytics.a(GlobalService.getApplication(), new IUTApplication() {
            public String getUTAppVersion() {
                return EnvConfig.getEnv().getVersion();
            }

            public String getUTChannel() {
                return EnvConfig.getEnv().getChannel();
            }

            public IUTRequestAuthentication getUTRequestAuthInstance() {
                return new UTSecuritySDKRequestAuthentication(EnvConfig.getEnv().getAppKey());
            }

            public boolean isUTLogEnable() {
                return !EnvConfig.isRelease();
            }

            public boolean isAliyunOsSystem() {
                return DeviceUtils.isYunOS();
            }

            public IUTCrashCaughtListner getUTCrashCraughtListener() {
                // default disable it
                return null;
            }

            // Returning true reports the SDK's crash handler as disabled, matching the null
            // listener above.
            @Override
            public boolean isUTCrashHandlerDisable() {
                return true;
            }

        });

        utAnalytics.d();

        // Reached only if both SDK calls above return normally.
        initialized = true;
    }

    private static void readDeviceId() {

        // GlobalService.appContext must be set before init. A null service, or a SecurityException
        // when phone-state permission is missing, is caught and logged here.
        try {
            TelephonyManager tel = (TelephonyManager) GlobalService.appContext
                    .getSystemService(Context.TELEPHONY_SERVICE);

            tel.getDeviceId();
        } catch (Exception e) {
            Logger.logError("bwUsertrack", "read device id ex " + e.getMessage());
        }

    }

    /**
     * Does nothing; initialized stays as it is.
     */
    public static void release() {

    }

    public static void updateUserAccount(String userid, String usernick) {
        if (initialized) {
            try {
                UTAnalytics.a().a(userid, usernick);
            } catch (Throwable th) {
                Logger.logError("bwUsertrack", "updateUserAccount error " + th.getMessage());
            }
        }
    }

    /**
     * A null page object is ignored. With an empty name the SDK's one-argument form is used;
     * otherwise the name is passed along. SDK errors are logged, never thrown.
     */
    public static void enterPage(Object pageObj, String pageName) {
        if (initialized) {
            if (pageObj == null) {
                return;
            }
            if (TextUtils.isEmpty(pageName)) {
                try {
                    UTAnalytics.a().e().a(pageObj);
                } catch (Throwable th) {
                    Logger.logError("bwUsertrack", "enterPage error " + th.getMessage());
                }
            } else {
                pageName = "" + pageName;
                try {
                    UTAnalytics.a().e().a(pageObj, pageName);
                } catch (Throwable th) {
                    Logger.logError("bwUsertrack", "leavePage error");
                }
            }
        }
    }

    public static void leavePage(Object pageObj) {
        if (initialized) {
            if (pageObj == null) {
                return;
            }
            try {
                UTAnalytics.a().e().c(pageObj);
            } catch (Throwable th) {
                Logger.logError("bwUsertrack", "leavePage error " + th.getMessage());
            }
        }
    }

    /**
     * Sent with event id 2102, the only id for which sendCtrlEvent records argvalue, as ARG3.
     */
    public static void commitListItemEvent(String control, int argvalue, String... args) {
        if (!initialized) {
            return;
        }
        if (TextUtils.isEmpty(control)) {
            return;
        }
        sendCtrlEvent(null, 2102, CT.ListItem, control, argvalue, args);
    }


    /**
     * Uses event id 2101 and passes 0 as the value, which sendCtrlEvent does not record for that
     * id.
     */
    public static void commitButtonEvent(String control, String... args) {
        if (!initialized) {
            return;
        }
        if (TextUtils.isEmpty(control)) {
            return;
        }
        sendCtrlEvent(null, 2101, CT.Button, control, 0, args);
    }

    /**
     * Same as commitButtonEvent but with a caller-chosen CT; resolveArg ignores it, so the sent
     * fields match a button event with the same control and args.
     */
    public static void commitControlEvent(CT ct, String control, String... args) {
        if (!initialized) {
            return;
        }
        if (TextUtils.isEmpty(control)) {
            return;
        }
        sendCtrlEvent(null, 2101, ct, control, 0, args);
    }

    public static void commitEvent(String event, Properties properties) {
        if (!initialized) {
            return;
        }
        if (TextUtils.isEmpty(event) || TextUtils.isEmpty(event)) {
            return;
        }
        // Built and sent only once the event name is non-empty; SDK errors while sending are
        // logged, not thrown.
        UTHitBuilders.UTCustomHitBuilder hitBuilder = new UTHitBuilders.UTCustomHitBuilder(event);
        hitBuilder.a("page_Extend");
        hitBuilder.a(MapUtils.a(properties));
        try {
            UTAnalytics.a().e().send(hitBuilder.a());
        } catch (Throwable th) {
            Logger.logError("bwUsertrack", "commitEvent error" + th.getMessage());
        }
    }

    /**
     * Joins the non-empty args with commas, skipping null and empty items: ("a", "", null, "b")
     * gives "a,b". An empty array returns null, so sendCtrlEvent omits ARGS; a null array or one
     * holding only empty items returns "", and ARGS is then sent empty.
     */
    private static String joinArgs(String... args) {
        if (args != null && args.length == 0) {
            return null;
        }
        String lastWord = null;
        StringBuffer sb = new StringBuffer();
        if (args != null && args.length > 0) {
            boolean first = false;
            for (int i = 0; i < args.length; i++) {
                if (!TextUtils.isEmpty(args[i])) {
                    // first turns true after the first item is written, so a comma precedes every
                    // later one.
                    if (first) {
                        sb.append(",");
                    }
                    sb.append(args[i]);
                    first = true;
                }
            }
        }
        lastWord = sb.toString();
        return lastWord;
    }

    /**
     * Every caller passes a null page, so the name comes from the SDK's current page; a null or
     * empty name drops the event. For example, commitListItemEvent("item", 3, "x", "y") on page P
     * sends PAGE=P, EVENTID=2102, ARG1=item, ARG3=3, ARGS=x,y.
     */
    private static void sendCtrlEvent(String page, int eventId, CT ct, String control,
                                      int argvalue, String... args) {
        if (page == null) {
            page = getCurrentPage();
        } else {
            page = toPageName(page);
        }
        if (TextUtils.isEmpty(page)) {
            return;
        }
        String arg1 = resolveArg(page, ct, control);
        if (TextUtils.isEmpty(arg1)) {
            return;
        }
        String arg2 = null;
        arg2 = joinArgs(args);
        HashMap<String, String> p = new HashMap<String, String>();
        p.put(LogField.PAGE.toString(), page);
        p.put(LogField.EVENTID.toString(), "" + eventId);
        p.put(LogField.ARG1.toString(), arg1);
        if (eventId == 2102) {
            p.put(LogField.ARG3.toString(), "" + argvalue);
        }
        if (arg2 != null) {
            p.put(LogField.ARGS.toString(), arg2);
        }
        try {
            UTAnalytics.a().e().send(p);
        } catch (Throwable th) {
            Logger.logError("bwUsertrack", "_commitCtrlEvent error " + th.getMessage());
        }
    }

    /**
     * Returns the SDK's current page name; a null name passes through and makes sendCtrlEvent drop
     * the event. Every string starts with the empty string, so a non-null name is returned
     * unchanged.
     */
    private static String getCurrentPage() {
        String pagename = UTPageHitHelper.e().g();
        if(pagename == null) {
            return pagename;
        } else if(pagename.startsWith("")) {
            return pagename;
        } else {
            return "" + pagename;
        }
    }

    /**
     * Same rule as getCurrentPage, applied to a name given by the caller.
     */
    private static String toPageName(String page) {
        if(page == null) {
            return page;
        } else if(page.startsWith("")) {
            return page;
        } else {
            return "" + page;
        }
    }

    /**
     * Returns control as is; page and ct do not affect the result.
     */
    private static String resolveArg(String page, CT ct, String control) {
        return control;
    }
}
