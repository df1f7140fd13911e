// Stand-in for the ACCS push channel: no connection; binds succeed locally and each send is handed to the registered service as sent.
package com.taobao.accs;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.taobao.accs.base.TaoBaseService;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ACCSManager {
    private static final String TAG = "ACCSManager";
    private static final Map<String, String> services = new HashMap<>();
    private static volatile String boundApp;
    private static volatile String boundUser;
    private static volatile int mode;

    public static void registerSerivce(Context context, String serviceId, String serviceClass) {
        synchronized (services) {
            services.put(serviceId, serviceClass);
        }
        Log.i(TAG, "service " + serviceId + " -> " + serviceClass);
    }

    public static void setMode(Context context, int envMode) {
        mode = envMode;
    }

    public static void bindApp(Context context, String appKey, String appExtra, IAppReceiver receiver) {
        bindApp(context, appKey, null, appExtra, receiver);
    }

    public static void bindApp(Context context, String appKey, String appSecret, String appExtra, IAppReceiver receiver) {
        boundApp = context.getPackageName();
        Log.i(TAG, "bind app " + appKey + " (mode " + mode + ")");
        if (receiver != null) {
            Map<String, String> all = receiver.getAllServices();
            if (all != null) {
                synchronized (services) {
                    services.putAll(all);
                }
            }
            receiver.onBindApp(200);
        }
    }

    public static String getBoundApp() {
        return boundApp;
    }

    public static String getBoundUser() {
        return boundUser;
    }

    public static void unbindApp(Context context) {
        boundApp = null;
        boundUser = null;
    }

    public static void bindUser(Context context, String userId) {
        boundUser = userId;
        Log.i(TAG, "bind user " + userId);
    }

    public static void unbindUser(Context context) {
        boundUser = null;
    }

    /** Sends data to a service; the registered service is told it was sent. Returns the data id. */
    public static String sendData(Context context, String userId, String serviceId, byte[] data, String dataId) {
        if (dataId == null) {
            dataId = UUID.randomUUID().toString();
        }
        Log.i(TAG, "send " + serviceId + " " + dataId + " for " + userId + ": " + (data == null ? 0 : data.length) + " bytes");
        String serviceClass;
        synchronized (services) {
            serviceClass = services.get(serviceId);
        }
        if (serviceClass != null) {
            Intent intent = new Intent().setClassName(context, serviceClass)
                    .putExtra(TaoBaseService.EXTRA_COMMAND, TaoBaseService.COMMAND_SEND_DATA)
                    .putExtra(TaoBaseService.EXTRA_SERVICE_ID, serviceId)
                    .putExtra(TaoBaseService.EXTRA_DATA_ID, dataId)
                    .putExtra(TaoBaseService.EXTRA_ERROR_CODE, 200);
            try {
                context.startService(intent);
            } catch (Exception e) {
                Log.w(TAG, "cannot reach " + serviceClass + ": " + e);
            }
        }
        return dataId;
    }

    public static String sendRequest(Context context, String userId, String serviceId, byte[] data, String dataId) {
        return sendData(context, userId, serviceId, data, dataId);
    }
}
