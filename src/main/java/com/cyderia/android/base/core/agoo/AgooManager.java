/*
 * Sets up the push channel through AgooOperationManager and ties it to the logged-in user.
 * initialize must run first: it configures credentials and environment, attaches the shared bind
 * callback, registers the "alicpbean" ACCS service and saves the receive action. It binds the user
 * only when EasyPermissions reports the required permissions; otherwise bindUserIfNeeded does it
 * later. The userDataSent flag is shared by bindUser, bindUserIfNeeded and refreshUser. Because of
 * it, registration retries from BeansAccsBindCallbackImpl do nothing until a bind has been
 * attempted.
 */
package com.cyderia.android.base.core.agoo;

import android.app.Application;
import android.text.TextUtils;

import anet.channel.util.ALog;

import com.alibaba.android.msgassistant.Config;
import com.alibaba.android.msgassistant.manager.AgooOperationManager;
import com.cyderia.android.base.beanmanager.BeanAccsService;
import com.cyderia.android.base.beanmanager.BeansAccsBindCallback;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.base.permission.EasyPermissions;
import com.taobao.accs.ACCSManager;

public class AgooManager {

    private static boolean userDataSent = false;
    /**
     * Created when the class loads, so its retry HandlerThread is already running before
     * initialize is called.
     */
    private static BeansAccsBindCallback bindCallback = new BeansAccsBindCallbackImpl();

    public static void initialize() {
        AgooOperationManager manager = AgooOperationManager.getInstance(GlobalService.getAppContext());
        manager.setAppCredentials(EnvConfig.getEnv().getAppKey(), null, EnvConfig.getEnv().getTtid());
        manager.setEnvironment(EnvConfig.getEnv().getAgooEnv());
        manager.addBindCallback(bindCallback);
        if (!EnvConfig.isRelease()) {
            manager.disable();
            disableTlog();
        }
        Logger.logDebug("AgooManager", "init agoo appkey" + Config.getInstance().getAppKey());
        Logger.logDebug("AgooManager", "init agoo now register service :alicpbean");
        ACCSManager.registerSerivce(GlobalService.appContext, "alicpbean", BeanAccsService.class.getCanonicalName());
        Config.getInstance().setDebugOn(GlobalService.getAppContext(), !EnvConfig.isRelease());
        // This action string is the one AgooMessageReceiver.onReceive filters on, so the two must
        // stay identical.
        manager.saveToken("com.cyderia.android.agoo.receive");

        if (EasyPermissions.hasRequiredPermissions()) {
            bindUser();
        }
    }

    private static void bindUser() {
        // Set before refreshUser, which calls register only while this flag is true; afterwards
        // bindUserIfNeeded skips the bind.
        userDataSent = true;
        refreshUser();

        if (UserLogin.isLoggedIn()) {
            StringBuffer mesBuffer = new StringBuffer();
            // For user id 42 the payload becomes {"userId":"42"}.
            mesBuffer.append("{\"userId\":");
            mesBuffer.append("\"").append(UserLogin.getUserId()).append("\"");
            mesBuffer.append("}");
            Logger.logDebug("AgooManager", "init agoo now send data :" + mesBuffer.toString());
            sendAccsRequest(UserLogin.getUserId(), "alicpbean", mesBuffer.toString());
        }
    }

    public static void bindUserIfNeeded() {
        if (!userDataSent) {
            bindUser();
        }
    }

    public static void refreshUser() {
        if (userDataSent) {
            AgooOperationManager.getInstance(GlobalService.getAppContext()).register();
        }
    }

    public static void setAlias(String alias) {
        Application application = GlobalService.getApplication();
        // Null or empty aliases are ignored, so no bind request is made without a user id.
        if (alias != null && !TextUtils.isEmpty(alias)) {
            AgooOperationManager.getInstance(application).bindUser(alias);
        }
    }

    public static void unregister() {
        AgooOperationManager.getInstance(GlobalService.getApplication()).unbindUser();
    }

    public static void sendAccsRequest(String userId, String alicpbean, String buffer) {
        // An empty user id sends nothing; the payload is converted to bytes with the platform
        // default charset.
        if (!TextUtils.isEmpty(userId)) {
            ACCSManager.sendRequest(GlobalService.appContext, userId, alicpbean
                    , buffer.getBytes(), null);
        }
    }

    private static void disableTlog() {
        //disable tlog
        ALog.setUseTlog(false);
        com.taobao.accs.utl.ALog.setUseTlog(false);
    }
}
