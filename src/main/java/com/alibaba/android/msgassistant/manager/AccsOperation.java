/*
 * Drives the ACCS library for the push channel: the constructor sets up the service map, the app
 * receiver and a connectivity listener, and registerAgoo applies Config settings before binding
 * the app. AccsAppReceiver gets the asynchronous bind and unbind results, retries one failed bind
 * once, and reports the outcome to the callbacks in the static weak-reference list. Config
 * supplies push mode, debug flag, credentials and the registration id, which the receiver reuses
 * to retry a user bind.
 */
package com.alibaba.android.msgassistant.manager;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.alibaba.android.msgassistant.Config;
import com.alibaba.android.msgassistant.log.AgooLog;
import com.alibaba.android.msgassistant.net.NetConnetionReceiver;
import com.taobao.accs.ACCSManager;
import com.taobao.accs.IAppReceiver;
import com.taobao.accs.client.AccsConfig;
import com.taobao.accs.client.ClientManager;
import com.taobao.accs.utl.AdapterUtilityImpl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AccsOperation与accs交互类
 *
 */
public class AccsOperation implements IOperation {

    private IAppReceiver appReceiver;

    private Context context;

    private NetConnetionReceiver netReceiver;

    /**
     * Static, so it is shared by every instance; entries are weak, and cleared ones are skipped
     * but never removed.
     */
    private static List<WeakReference<AccsBindCallback>> bindCallbacks = new ArrayList<>();

    /**
     * Static, and replaced with a new map by each constructor, so the receiver always reads the
     * latest instance's map.
     */
    private static Map<String, String> services;

    private Config config = Config.getInstance();

    private boolean channelReuse = false;

    /**
     * The receiver is registered on the given context and is not unregistered here, so the context
     * should outlive this object.
     */
    AccsOperation(Context context) {
        this.context = context;
        initServices();
        appReceiver = new AccsAppReceiver(this);
        netReceiver = new NetConnetionReceiver(this);
        this.context.registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void registerAgoo() {
        bindApp();
    }

    /**
     * Null or already-listed callbacks are ignored; only the weak reference is kept, so the caller
     * must hold a strong reference for it to keep being called.
     */
    public void addBindCallback(AccsBindCallback callback) {
        if (callback != null && !containsCallback(callback)) {
            WeakReference<AccsBindCallback> weakRef = new WeakReference<>(callback);
            bindCallbacks.add(weakRef);
        }
    }

    private boolean containsCallback(AccsBindCallback callback) {
        boolean rtn = false;
        for (WeakReference<AccsBindCallback> reference : bindCallbacks) {
            // Compares by identity, so a distinct but equal callback object is still added.
            if (reference.get() != null && reference.get() == callback) {
                rtn = true;
                break;
            }
        }
        return rtn;
    }

    private void initServices() {
        services = new HashMap<>();
        services.put("agooSend", "org.android.agoo.accs.AgooService");
        services.put("agooAck", "org.android.agoo.accs.AgooService");
        services.put("agooTokenReport", "org.android.agoo.accs.AgooService");
    }


    @Override
    public void unRegisterAgoo() {
        ACCSManager.unbindApp(context);
    }

    @Override
    public void bindUser(String userId) {
        ACCSManager.bindUser(context, userId);
    }

    @Override
    public void unBindUser() {
        ACCSManager.unbindUser(context);
    }

    @Override
    public boolean isBindUser() {
        // Passes the package name together with the registration id currently held in Config, so
        // the answer follows the last bindUser or unbindUser call.
        ClientManager manager = ClientManager.a(context);
        return manager.c(context.getPackageName(), Config.getInstance().getRegistrationId());
    }

    @Override
    public boolean isRegistered() {
        ClientManager manager = ClientManager.a(context);
        return manager.c(context.getPackageName());
    }

    @Override
    public String getRegisteredDeviceId() {
        return AdapterUtilityImpl.b(context);
    }

    /**
     * Maps Config push mode to the ACCS mode: 3 gives 1, 1 gives 2, and any other value, such as 0
     * or 2, gives 0.
     */
    private void applyConfig() {
        int mode = Config.getInstance().getPushMode();
        if (mode == 3) {
            ACCSManager.setMode(context, 1);
        } else if (mode == 1) {
            ACCSManager.setMode(context, 2);
        } else {
            ACCSManager.setMode(context, 0);
        }

        // The debug flag switches log printing in both the network and ACCS libraries together.
        if (config.isDebugOn(context)) {
            anet.channel.util.ALog.a(true);
            com.taobao.accs.utl.ALog.setPrintLog(true);
        } else {
            anet.channel.util.ALog.a(false);
            com.taobao.accs.utl.ALog.setPrintLog(false);
        }

        // Nothing in this class changes channelReuse, so false is passed here.
        AccsConfig.setChannelReuse(channelReuse);
    }

    /**
     * Runs applyConfig before every bind, including the retry from the receiver, so Config changes
     * take effect on the next attempt.
     */
    private void bindApp() {
        applyConfig();
        if (config.getPushEnabled()) {
            ACCSManager.bindApp(context, config.getAppKey(), config.getAppExtra(), appReceiver);
        } else {
            // Without push enabled, binding uses the overload with the secret and happens only if
            // a secret is set; otherwise no bind starts and no callback fires.
            if (!TextUtils.isEmpty(config.getAppSecret())) {
                ACCSManager.bindApp(context, config.getAppKey(), config.getAppSecret(), config.getAppExtra(), appReceiver);
            }
        }

    }


    /**
     * One retryCount serves bind app, bind user and unbind user, so a retry spent on one leaves
     * the count at 1 for the next failure of another until a success resets it.
     */
    private static class AccsAppReceiver implements IAppReceiver {

        private IOperation operation;

        AccsAppReceiver(IOperation operation) {
            this.operation = operation;
        }

        private final int maxRetry = 1;
        private int retryCount = 0;

        @Override
        public void onData(String userId, String dataId, byte[] data) {
        }

        @Override
        public void onBindApp(int errorCode) {
            // 200 is the success code; any other value is treated as a failure.
            if (errorCode == 200) {
                AgooLog.debug("agoo_log", "accs bind app sucess");
                retryCount = 0;
                // 绑定App成功回调
                for (WeakReference<AccsBindCallback> reference : bindCallbacks) {
                    if (reference.get() != null) {
                        reference.get().onBindAppSuccess();
                    }
                }
            } else {
                AgooLog.debug("agoo_log", "accs bind app error:error=" + errorCode);
                // With maxRetry 1, the first failure retries once and raises the count to 1;
                // later failures skip the retry and fire the failure callbacks.
                if (retryCount < maxRetry) {
                    AgooLog.debug("agoo_log", "accs not disabled now retry bind app");
                    // registerAgoo calls bindApp again, so this retry rereads Config and rebinds
                    // with the same receiver.
                    operation.registerAgoo();
                    retryCount++;
                } else if (retryCount == maxRetry) {
                    // 绑定App失败回调
                    for (WeakReference<AccsBindCallback> reference : bindCallbacks) {
                        if (reference.get() != null) {
                            reference.get().onBindAppFailed(errorCode);
                        }
                    }
                }

            }
        }

        @Override
        public void onUnbindApp(int errorCode) {
            if (errorCode == 200) {
                AgooLog.debug("agoo_log", "accs unbindApp sucess");
            } else {
                AgooLog.debug("agoo_log", "accs unbind app error:error=" + errorCode);
            }
        }

        @Override
        public void onBindUser(String userId, int errorCode) {
            if (errorCode == 200) {
                AgooLog.debug("agoo_log", "accs bind user success");
                //  绑定成功回调
                for (WeakReference<AccsBindCallback> reference : bindCallbacks) {
                    if (reference.get() != null) {
                        reference.get().onBindUserSuccess();
                    }
                }
                retryCount = 0;
            } else {
                // Failure trace: with count 0 and a registration id set, the bind is retried and
                // the count becomes 1 with no failure callback; a second failure finds count 1, so
                // retried stays false and onBindUserFailed fires. With no registration id, the
                // count still reaches 1 and the failure callbacks fire at once.
                boolean retried = false;
                if (retryCount < maxRetry) {
                    if (!TextUtils.isEmpty(Config.getInstance().getRegistrationId())) {
                        operation.bindUser(Config.getInstance().getRegistrationId());
                        retried = true;
                    }
                    retryCount++;
                }
                if (!retried && retryCount == maxRetry) {
                    // 绑定用户失败回调
                    for (WeakReference<AccsBindCallback> reference : bindCallbacks) {
                        if (reference.get() != null) {
                            reference.get().onBindUserFailed(errorCode);
                        }
                    }
                }
                AgooLog.debug("agoo_log", "accs bind user error:error=" + errorCode);
            }
        }

        @Override
        public void onUnbindUser(int errorCode) {
            if (errorCode == 200) {
                AgooLog.debug("agoo_log", "accs unbind user success");
                retryCount = 0;
                for (WeakReference<AccsBindCallback> reference : bindCallbacks) {
                    if (reference.get() != null) {
                        reference.get().onUnBindUserSuccess();
                    }
                }
            } else {
                AgooLog.debug("agoo_log", "accs unbind user error:error=" + errorCode);
                if (retryCount < maxRetry) {
                    retryCount++;
                }
            }
            // Runs after both branches: success resets the count to 0, so nothing fires; the first
            // failure raises it to 1 and fires onUnBindUserFailed at once, as does every later
            // failure, since the count stays at 1.
            if (retryCount == maxRetry) {
                for (WeakReference<AccsBindCallback> reference : bindCallbacks) {
                    if (reference.get() != null) {
                        reference.get().onUnBindUserFailed(errorCode);
                    }
                }
            }

        }

        @Override
        public void onSendData(String dataId, int errorCode) {
        }

        @Override
        public String getService(String serviceId) {
            // Unknown ids and empty class names both give an empty string rather than null.
            return TextUtils.isEmpty(services.get(serviceId)) ? "" : services.get(serviceId);
        }

        @Override
        public Map<String, String> getAllServices() {
            // Returns the shared static map itself, so changes by the caller are seen by every
            // instance.
            return services;
        }
    }
}
