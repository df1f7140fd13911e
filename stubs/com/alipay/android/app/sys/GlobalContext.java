// Stand-in for the cashier SDK's GlobalContext: the application context and the cashier's run state.
package com.alipay.android.app.sys;

import android.content.Context;

public class GlobalContext {
    private static final GlobalContext instance = new GlobalContext();
    private static String lastTemplateId;

    private Context context;
    private String pendingTag;
    private boolean uiStarted;
    private boolean fingerprintPayEnabled;

    public static GlobalContext getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public void setPendingTag(String pendingTag) {
        this.pendingTag = pendingTag;
    }

    public void setUiStarted(boolean uiStarted) {
        this.uiStarted = uiStarted;
    }

    public boolean isFingerprintPayEnabled() {
        return fingerprintPayEnabled;
    }

    public static void setLastTemplateId(String templateId) {
        lastTemplateId = templateId;
    }
}
