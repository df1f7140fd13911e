/*
 * Sends user feedback through the BaseAnyNetworkClient request flow. submit fills params from a
 * FeedbackInfo plus a colon-separated device summary, then calls send. The base class is given the
 * API name, version and encoding choice through the overridden getters, and it hands replies to
 * handleData. Any reply that reaches handleData is reported to the response listener as success
 * code 1001 with no data.
 */
package com.cyderia.android.settings.net;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.anynetwork.BaseAnyNetworkClient;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.settings.model.FeedbackInfo;
import com.cyderia.android.utils.NetWorkUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class SubmitFeedbackHelper extends BaseAnyNetworkClient {
    @Override
    protected void handleData(JSONObject response) throws Exception {
        // The response body is ignored; only the fact that a reply arrived is passed on.
        this.responseListener.onSuccess(1001, null);
    }

    @Override
    public String getApiName() {
        return "com.taobao.client.user.feedback2";
    }

    public void submit(FeedbackInfo info) {
        // A fresh map on each submit keeps optional keys from an earlier call from carrying over.
        this.params = new HashMap<>();
        this.params.put("apptype", "caipiao_android");
        // content is put even when null, unlike the optional fields below.
        this.params.put("content", info.content);
        this.params.put("appInfo", buildAppInfo());
        if (info.title != null) {
            this.params.put("title", info.title);
        }
        if (info.semanticCategory != null) {
            this.params.put("semanticCategory", info.semanticCategory);
        }
        if (info.extra != null) {
            this.params.put("extra", info.extra);
        }
        Logger.logDebug("SubmitFeedbackHelper", this.params.toString());
        super.send();
    }

    private String buildAppInfo() {
        // Fields in order: app version, OS release, device model, an empty field (the two colons
        // in a row), network label, screen size, network type, then three fixed labels.
        StringBuilder sb = new StringBuilder();
        sb.append(EnvConfig.getEnv().getVersion());
        sb.append(":");
        sb.append(Build.VERSION.RELEASE);
        sb.append(":");
        sb.append(Build.MODEL);
        sb.append(":");
        sb.append(":");
        // Any connection other than Wi-Fi is labelled "2g/3g".
        sb.append(NetWorkUtils.isWifiConnected(GlobalService.getAppContext()) ? "WiFi" : "2g/3g");
        sb.append(":");
        DisplayMetrics dm = getDisplayMetrics(GlobalService.getAppContext());
        if (dm != null) {
            // Width comes before height, for example "1080x1920"; if dm were null the field would
            // stay empty but its separators would remain.
            sb.append(dm.widthPixels + "x" + dm.heightPixels);
        }
        sb.append(":");
        sb.append(NetWorkUtils.getNetworkType(GlobalService.getAppContext()));
        sb.append(":");
        sb.append("反馈意见");
        sb.append(":");
        sb.append("Android");
        sb.append(":");
        sb.append("反馈页");
        return sb.toString();
    }

    @Override
    public String getApiVersion() {
        return "1.0";
    }

    @Override
    public boolean isNeedEcode() {
        return false;
    }

    private DisplayMetrics getDisplayMetrics(Context context) {
        // "window" is the system service name for the WindowManager.
        Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        return dm;
    }
}
