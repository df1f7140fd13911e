package com.alibaba.android.msgassistant.net;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.alibaba.android.msgassistant.Config;
import com.alibaba.android.msgassistant.log.AgooLog;
import com.alibaba.android.msgassistant.manager.IOperation;

/**
 * Receives connectivity broadcasts and acts only in the app's main process. When WiFi or mobile
 * data is connected, it calls registerAgoo if the operation is not yet registered. Otherwise, if
 * no user is bound and a registration id is stored in Config, it calls bindUser with that id. One
 * broadcast triggers at most one of these two calls. Losing the connection does nothing.
 */
public class NetConnetionReceiver extends BroadcastReceiver {

    private IOperation mOperation;

    public NetConnetionReceiver(IOperation operation) {
        this.mOperation = operation;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;
        String action = intent.getAction();
        // Other actions and broadcasts handled in a secondary process are ignored, so the
        // operation is driven from one process only.
        if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION) && isMainProcess(context)) {
            AgooLog.debug("yjj", "net change");
            AgooLog.debug("yjj", "");
            NetWorkUtils.NetWorkType netWorkType = NetWorkUtils.getNetWorkType(context);

            switch (netWorkType) {
                case NETWORK_TYPE_WIFI:
                case NETWORK_TYPE_MOBILE:
                    AgooLog.debug("yjj", "net connect");
                    // Registration comes first; binding is only tried on a broadcast that finds
                    // the operation already registered.
                    if (!this.mOperation.isRegistered()) {
                        AgooLog.debug("yjj", "net connect now accs try bind app");
                        mOperation.registerAgoo();
                    } else if (!mOperation.isBindUser() && !TextUtils.isEmpty(Config.getInstance().getRegistrationId())) {
                        AgooLog.debug("yjj", "net connect now accs try bind user");
                        this.mOperation.bindUser(Config.getInstance().getRegistrationId());
                    }
                    break;
                case NETWORK_TYPE_NONE:
                    break;
            }
        }
    }

    /**
     * Looks up this pid among the running processes and compares that process name with the
     * package name, which is the name of the default process. Returns false when the list is null
     * or the pid is not found, since "" never equals a package name.
     */
    private boolean isMainProcess(Context context) {
        int pid = android.os.Process.myPid();
        String process = "";
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager.getRunningAppProcesses() == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                process = appProcess.processName;
                break;
            }
        }
        return process.equals(context.getPackageName());
    }
}
