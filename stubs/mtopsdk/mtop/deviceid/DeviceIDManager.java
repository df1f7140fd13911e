// Stand-in for the mtop SDK's device id manager: a local id kept in the app's preferences, no network.
package mtopsdk.mtop.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class DeviceIDManager {
    private static final DeviceIDManager instance = new DeviceIDManager();

    public static DeviceIDManager a() {
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mtopsdk_deviceid", Context.MODE_PRIVATE);
    }

    /** Gets the device id, making one on first use. */
    public synchronized Future<String> a(Context context, String appKey) {
        String deviceId = b(context, appKey);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString(String.valueOf(appKey), deviceId).apply();
            Log.i("DeviceIDManager", "new device id " + deviceId);
        }
        FutureTask<String> task = new FutureTask<>(new Runnable() {
            @Override
            public void run() {
            }
        }, deviceId);
        task.run();
        return task;
    }

    /** The stored device id, or null. */
    public String b(Context context, String appKey) {
        return prefs(context).getString(String.valueOf(appKey), null);
    }

    /** Forgets the stored device id. */
    public void c(Context context, String appKey) {
        prefs(context).edit().remove(String.valueOf(appKey)).apply();
    }
}
