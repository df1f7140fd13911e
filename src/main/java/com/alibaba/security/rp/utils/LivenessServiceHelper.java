/*
 * Binds to the biometric auth service in this app's own package and exposes its AIDL interface
 * once connected. bind stores the callback that the connection later notifies. getAuthService
 * returns null until onServiceConnected runs and again after a disconnect. unbind releases the
 * binding and ignores any exception it raises.
 */
package com.alibaba.security.rp.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.alibaba.security.biometrics.aidl.IAuthAidlService;
import com.alibaba.security.rp.RPSDK;

public class LivenessServiceHelper {

    private IAuthAidlService authService;
    private ILivenessServiceConnCallback callback;
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            authService = IAuthAidlService.Stub.asInterface(service);
            // callback is set by bind, so the connection must only be used through bind.
            callback.onConnection();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            authService = null;
            callback.onDisConnection();
        }
    };

    public LivenessServiceHelper(){

    }

    public IAuthAidlService getAuthService() {
        return authService;
    }

    public boolean bind(ILivenessServiceConnCallback callback) {
        this.callback = callback;
        Bundle bundle = new Bundle();
        final Intent intent = new Intent("com.alibaba.intent.action.AIDLBioAuthService");
        // Limiting the intent to this app's package makes the bind explicit, which Android
        // requires for bindService.
        intent.setPackage(RPSDK.getContext().getPackageName());
        intent.putExtras(bundle);
        // Returns false when no matching service is found. BIND_AUTO_CREATE starts the service if
        // it is not already running.
        return RPSDK.getContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public void unbind() {
        try {
            RPSDK.getContext().unbindService(connection);
        } catch (Exception e) {
        }
    }
}
