/*
 * Runs an update check when a broadcast arrives, throttled by a timestamp kept in the update
 * preferences. A check runs only if more than 10 seconds have passed since the stored time. The
 * current time is then stored whether or not a check ran. Nothing happens at all, not even the
 * timestamp write, when the service proxy or its logger is unavailable.
 */
package com.alibaba.android.update.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.android.resourcelocator.ILogger;
import com.alibaba.android.common.ServiceProxy;
import com.alibaba.android.common.ServiceProxyFactory;
import com.alibaba.android.update.UpdateManager;
import com.alibaba.android.update.UpdatePreference;

public class NetworkStateReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkStateReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        ServiceProxy serviceProxy = ServiceProxyFactory.getProxy();
        if (serviceProxy != null) {
            ILogger logger = (ILogger) serviceProxy.getService("common_logger");
            if (logger == null) {
                return;
            }
            logger.logd(TAG, "update->onReceive");
            // 控制请求更新检测的时间间隔
            long nowTime = System.currentTimeMillis();
            UpdatePreference updatePreference = UpdatePreference.getInstance(context);
            SharedPreferences preferences = updatePreference.getPreferences();
            // The default of 0 makes the first broadcast ever always trigger a check, since the
            // current time minus 0 far exceeds 10000.
            long updatePreferenceTimestamp = preferences.getLong("update_preference_change_timestamp", 0);
            long segment = nowTime - updatePreferenceTimestamp;
            // The test is strictly greater: a stored time of 1000 and a current time of 11000 give
            // exactly 10000, so no check runs. A clock set backwards gives a negative gap and also
            // skips.
            if (segment > 10000L) {
                UpdateManager.getInstance().checkUpdate(context);
            }
            // The timestamp is refreshed even when the check is skipped, so broadcasts that keep
            // arriving under 10 seconds apart keep postponing the check.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("update_preference_change_timestamp", nowTime);
            editor.commit();
        }
    }

}
