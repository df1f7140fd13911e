// Stand-in for the update SDK: asks the app's server (mtop API "mtop.update4mtl.check", through the AnyNetwork service it is given) whether a newer version is out.
package com.alibaba.android.update4mtl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.anynetwork.core.ANRequest;
import com.alibaba.android.anynetwork.core.ANResponse;
import com.alibaba.android.anynetwork.core.IANAsyncCallback;
import com.alibaba.android.anynetwork.core.IANService;
import com.alibaba.android.update.IUpdateCallback;

import org.json.JSONObject;

import java.util.Map;

public class Update4MTL {
    static final String API_NAME = "mtop.update4mtl.check";
    private static final Update4MTL instance = new Update4MTL();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile String group;
    private volatile String ttid;
    private volatile int env;
    private volatile IANService service;
    private volatile UpdateRequestParams silentParams;
    private volatile IUpdateCallback silentCallback;

    public static Update4MTL a() {
        return instance;
    }

    /** Sets up: the app's update group, channel, network env and the service requests go through. */
    public void a(Context context, String group, String ttid, int env, String serviceName, IANService service) {
        this.group = group;
        this.ttid = ttid;
        this.env = env;
        this.service = service;
        Log.i("Update4MTL", "init " + group + " " + ttid + " env " + env + " via " + serviceName);
    }

    /** Sets the parameters and callback of silent checks. */
    public void a(UpdateRequestParams params, IUpdateCallback callback) {
        this.silentParams = params;
        this.silentCallback = callback;
    }

    /** Runs a silent check with what was set for it. */
    public void a(Context context, boolean silent) {
        if (silentCallback != null) {
            a(context, silentParams, silentCallback);
        }
    }

    /** Checks for an update: onPreExecute, then execute and onPostExecute with the AnyNetwork response. */
    public void a(final Context context, UpdateRequestParams params, final IUpdateCallback callback) {
        if (service == null) {
            Log.w("Update4MTL", "not set up");
            return;
        }
        callback.onPreExecute(context);
        ANRequest request = new ANRequest().setRequestType("mtop").c(API_NAME).d("1.0").a(false).e(data(context, params));
        request.setAsyncCallback(new IANAsyncCallback() {
            @Override
            public void onCallback(final ANResponse response) {
                callback.execute(context, response);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPostExecute(context, response);
                    }
                });
            }
        });
        service.asyncRequest(request);
    }

    private String data(Context context, UpdateRequestParams params) {
        JSONObject data = new JSONObject();
        try {
            data.put("group", group);
            data.put("ttid", ttid);
            data.put("env", env);
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            data.put("version", info.versionName);
            if (params != null) {
                for (Map.Entry<String, String> e : params.getParams().entrySet()) {
                    data.put(e.getKey(), e.getValue());
                }
            }
        } catch (Exception e) {
            Log.w("Update4MTL", "request data: " + e);
        }
        return data.toString();
    }
}
