/*
 * Launches an authentication Activity in a new task and relays its results back to the caller's
 * callback through a local broadcast. handle registers one CallbackReceiver for an action unique
 * to this processor and stores the AuthContext in a static map keyed by the target class name. It
 * also passes that action name to the Activity in the K_PROCESSOR_NAME extra. The Activity takes
 * the context out of the map with removeAuthContext and later broadcasts a result bundle on that
 * action, which onReceive routes to onSuccess, onError or onMessage by its K_CALLBACK_TYPE.
 */
package com.alibaba.security.biometrics.build;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.util.LogUtil;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 共有的Activity方式处理器
 */
public class ActivityProcessor extends AuthHandler {

    protected String resultAction;
    protected String targetClassName;
    /**
     * Shared by every processor instance and created lazily by putAuthContext; a second put for
     * the same class name replaces the earlier context, so only the latest launch per Activity
     * class is handed over.
     */
    protected static ConcurrentHashMap<String, AuthContext> authContextMap;

    public static AuthContext removeAuthContext(String clsName) {
        AuthContext ret = null;
        if (authContextMap != null) {
            // Removing rather than reading hands each stored context to at most one lookup; a
            // second call for the same key returns null.
            ret = authContextMap.remove(clsName);
            LogUtil.debug("removeAuthContext return remove,ctx=" + ret);
        } else {
            LogUtil.debug("removeAuthContext authContextMap is null");
        }
        return ret;
    }

    protected CallbackReceiver callbackReceiver;

    public static void putAuthContext(String clsName, AuthContext ctx) {
        LogUtil.debug("putAuthContext key=" + clsName);
        if (authContextMap == null) {
            authContextMap = new ConcurrentHashMap<>();
        }
        authContextMap.put(clsName, ctx);
    }

    public ActivityProcessor() {
        // The timestamp suffix makes the action differ between instances created in different
        // milliseconds, so a result reaches only the receiver of the processor that launched the
        // Activity; e.g. class com.x.P created at 1000 ms listens on com.x.P.1000.
        resultAction = getClass().getName() + "." + System.currentTimeMillis();
    }

    @Override
    protected boolean handle(final AuthContext authContext) {
        // Registered once per processor on the application context, so repeated handle calls reuse
        // one receiver and each result is delivered once.
        if (callbackReceiver == null) {
            callbackReceiver = new CallbackReceiver();
            IntentFilter filter = new IntentFilter(resultAction);
            LocalBroadcastManager.getInstance(authContext.getContext().getApplicationContext()).registerReceiver(callbackReceiver, filter);
        }

        authContext.setProcessor(this);

        Intent intent = new Intent();
        intent.setClassName(authContext.getContext(), targetClassName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("K_PROCESSOR_NAME", resultAction);
        // Stored before startActivity so the context is already in the map when the launched
        // Activity looks it up.
        putAuthContext(targetClassName, authContext);
        getAuthContext().startActivity(intent);

        return true;
    }

    public class CallbackReceiver extends BroadcastReceiver {
        @Override
        protected void finalize() throws Throwable {
            // This is where the receiver is unregistered, so it stays registered until it is
            // finalized.
            if (authContext != null) {
                if (authContext.getContext() != null) {
                    LocalBroadcastManager.getInstance(authContext.getContext().getApplicationContext()).unregisterReceiver(this);
                }
            }
            super.finalize();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (authContext.getAuthCallback() != null) {
                if (intent.hasExtra("K_CALLBACK_RESULTDATA")) {
                    Bundle result = intent.getBundleExtra("K_CALLBACK_RESULTDATA");
                    // A missing type defaults to 1, so a bundle without K_CALLBACK_TYPE is
                    // reported as success; types other than 1, 2 or 3 are ignored.
                    int retType = result.getInt("K_CALLBACK_TYPE", 1);
                    if (retType == 1) {
                        authContext.getAuthCallback().onSuccess(getAuthContext(), result);
                    } else if (retType == 2) {
                        int code = -1;
                        if (result != null) {
                            // An error result without K_CALLBACK_ERRORCODE reaches onError with
                            // code -1.
                            code = result.getInt("K_CALLBACK_ERRORCODE", -1);
                        }
                        authContext.getAuthCallback().onError(getAuthContext(), code, result);
                    } else if (retType == 3) {
                        String msg = null;
                        if (result != null) {
                            msg = result.getString("K_CALLBACK_MESSAGE", null);
                        }
                        authContext.getAuthCallback().onMessage(getAuthContext(), msg, result);
                    }
                }
            }
        }
    }
}
