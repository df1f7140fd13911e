// Stand-in for Agoo's message service base: turns its intents into the callbacks.
package com.taobao.agoo;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class TaobaoBaseIntentService extends IntentService {
    public static final String EXTRA_COMMAND = "command";
    public static final String EXTRA_VALUE = "value";

    public TaobaoBaseIntentService() {
        super("TaobaoBaseIntentService");
    }

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    protected abstract void onRegistered(Context context, String regId);

    protected abstract void onUnregistered(Context context, String appKey);

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String command = intent.getStringExtra(EXTRA_COMMAND);
        String value = intent.getStringExtra(EXTRA_VALUE);
        if ("registered".equals(command)) {
            onRegistered(this, value);
        } else if ("unregistered".equals(command)) {
            onUnregistered(this, value);
        } else if ("error".equals(command)) {
            onError(this, value);
        } else {
            onMessage(this, intent);
        }
    }
}
