/*
 * Client side of the cross-process config API: it binds to OrangeApiService and forwards listener
 * registration and config reads to the IOrangeApiService it gets back. init and registerListener
 * run on the shared pool and may block up to 20 seconds waiting for the bind; in the main process
 * they fall back to a local OrangeApiServiceStub. getConfig, getConfigs and unregisterListener
 * never wait; if no service is bound yet, they return defaults and queue a bind. Binding runs on
 * the single-thread pool and is serialised by a synchronized method plus the binding flag, while
 * the ServiceConnection callbacks set or clear service.
 */
package com.taobao.orange;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.taobao.orange.aidl.IOrangeApiService;
import com.taobao.orange.aidl.OrangeApiServiceStub;
import com.taobao.orange.aidl.OrangeConfigListenerStubV1;
import com.taobao.orange.service.OrangeApiService;
import com.taobao.orange.util.AndroidUtil;
import com.taobao.orange.util.OLog;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 跨进程 客户端接口
 */
public class OrangeConfig {
    private static Context appContext;

    private static OrangeConfig instance = new OrangeConfig();

    /**
     * True from the moment a bind is requested until a connection callback arrives or the request
     * throws; while it is true, further bind requests return at once.
     */
    private volatile boolean binding = false;

    /**
     * Created on the first wait and counted down by either connection callback; once it reaches
     * zero it stays there, so later waits return without blocking.
     */
    private CountDownLatch bindLatch = null;

    /**
     * Namespaces read while no service was bound; after init obtains a service, each one is passed
     * to addFail. Backed by a concurrent map because readers add entries from caller threads while
     * init iterates on a pool thread.
     */
    private Set<String> failedNamespaces = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    private IOrangeApiService service;

    public static OrangeConfig getInstance() {
        return instance;
    }

    public void init(final Context context) {
        if(context == null) {
            OLog.error("OrangeConfig", "init context null");
            return;
        }
        // Stored before the task is queued, because bindService returns early while appContext is
        // null.
        appContext = context.getApplicationContext();
        OThreadPoolExecutorFactory.execute2(new Runnable() {
            @Override
            public void run() {
                long ts = System.currentTimeMillis();
                getRemoteService(context);
                OLog.info("OrangeConfig", "getService", "cost", System.currentTimeMillis()-ts);
                if(service == null) {
                    OLog.error("OrangeConfig", "init get service fail");
                    return;
                }
                try {
                    // Replayed before service.init(); entries are not removed afterwards, so a
                    // namespace stays in the set after being passed on.
                    for(String namespace : failedNamespaces) {
                        OLog.info("OrangeConfig", "bind success, add fail", "namespace", namespace);
                        service.addFail(namespace);
                    }
                    service.init();
                } catch (Throwable t) {
                    OLog.error("OrangeConfig", "init", t);
                    t.printStackTrace();
                }
            }
        });
    }

    public void registerListener(final String[] groupNames, final OrangeConfigListenerV1 listener) {
        if(groupNames == null || groupNames.length == 0) {
            OLog.info("OrangeConfig", "registerListener groups null");
            return;
        }
        OLog.info("OrangeConfig", "registerListener", "groupnames", groupNames[0]);
        OThreadPoolExecutorFactory.execute2(new Runnable() {
            @Override
            public void run() {
                try {
                    // Uses the stored application context, so if init has not run yet, appContext
                    // is null and this call starts no bind.
                    getRemoteService(appContext);
                    if(service == null) {
                        OLog.error("OrangeConfig", "registerListener mService null");
                        return;
                    }
                    OrangeConfigListenerStubV1 listenerV1 = new OrangeConfigListenerStubV1(listener);
                    service.registerListenerV1(groupNames, listenerV1);
                } catch (Throwable t) {
                    OLog.error("OrangeConfig", "registerListener", t);
                    t.printStackTrace();
                }
            }
        });
    }

    public void unregisterListener(String[] groupNames) {
        // Without a bound service the unregister request is dropped rather than queued; only a
        // bind is started, for later calls.
        if(service == null) {
            OLog.error("OrangeConfig", "unregisterListener mService null");
            bindServiceAsync();
            return;
        }
        try {
            service.unregisterListener(groupNames);
        } catch (Throwable t) {
            OLog.error("OrangeConfig", "unregisterListener", t);
            t.printStackTrace();
        }
    }

    public String getConfig(String namespace, String key, String defaultValue) {
        String value = defaultValue;
        // Never blocks: when unbound it returns defaultValue at once, records the namespace for
        // init to replay and starts a bind; a failing remote call also yields defaultValue.
        if(service == null) {
            OLog.error("OrangeConfig", "getConfig mService null", "groupName", namespace, "key", key);
            failedNamespaces.add(namespace);
            bindServiceAsync();
            return value;
        }
        try {
            value = service.getConfig(namespace, key, defaultValue);
        } catch (Throwable t) {
            OLog.error("OrangeConfig", "getConfig", t);
            t.printStackTrace();
        }
        return value;
    }

    public Map<String, String> getConfigs(String namespace) {
        Map<String, String> map = null;
        // Returns null both when unbound and when the remote call throws, so callers must handle
        // null.
        if(service == null) {
            OLog.error("OrangeConfig", "getConfigs mService null", "groupName", namespace);
            failedNamespaces.add(namespace);
            bindServiceAsync();
            return map;
        }
        try {
            map = service.getConfigs(namespace);
        } catch (Throwable t) {
            OLog.error("OrangeConfig", "getConfigs", t);
            t.printStackTrace();
        }
        return map;
    }

    private IOrangeApiService getRemoteService(final Context context) {
        // Once a binder or the local stub has been set, it is returned without waiting or binding.
        if(service != null) {
            return service;
        }
        OLog.info("OrangeConfig", "getRemoteService");
        bindServiceAsync();
        if(bindLatch == null) {
            bindLatch = new CountDownLatch(1);
        }
        try {
            // 最多等待20秒的绑定回调
            bindLatch.await(20, TimeUnit.SECONDS);
        } catch (Throwable t) {
            OLog.error("OrangeConfig", "getRemoteService", t);
        }
        // Processes other than the main one get null here, and init and registerListener then log
        // and return.
        if(service == null && AndroidUtil.isMainProcess(appContext)) {//主进程未读取到远程服务，降级到本地服务
            OLog.error("OrangeConfig", "getRemoteService null, use local api");
            try{
                service = new OrangeApiServiceStub(context);
            } catch(Throwable t) {
                OLog.error("OrangeConfig", "getService", t);
            }
        }
        return service;
    }

    private void bindServiceAsync() {
        OThreadPoolExecutorFactory.executeSingle(new Runnable() {
            @Override
            public void run() {
                bindService();
            }
        });
    }

    private synchronized void bindService() {
        // Skips when a bind is already outstanding; together with the single-thread pool and
        // synchronized, this keeps two binds from starting at once.
        if (binding){
            OLog.info("OrangeConfig", "asyncBindService isBinding");
            return ;
        }
        if (appContext == null){
            OLog.info("OrangeConfig", "mContext null, not init yet");
            return ;
        }
        try {
            binding = true;
            Intent intent = new Intent(appContext, OrangeApiService.class);
            intent.setAction(OrangeApiService.class.getName());
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Throwable t) {
            OLog.error("OrangeConfig", "asyncBindService", t);
            t.printStackTrace();
            // Reset only on failure; on success the flag stays set until a connection callback
            // clears it.
            binding = false;
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing service makes the next getConfig or getConfigs return defaults and start a
            // fresh bind; the countdown also releases any thread still waiting.
            binding = false;
            service = null;
            if(bindLatch != null) {
                bindLatch.countDown();
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            binding = false;
            // asInterface gives a proxy for a remote binder, or the local object when the service
            // runs in this process.
            service = IOrangeApiService.Stub.asInterface(binder);
            if(bindLatch != null) {
                bindLatch.countDown();
            }
        }
    };
}
