/*
 * Singleton entry point that picks the ACCS or no-op channel from Config when it is created and
 * forwards register, bind and query calls to it. Before forwarding, bindUser and unbindUser store
 * or clear the registration id in Config, where the ACCS receiver reads it for a retry.
 */
package com.alibaba.android.msgassistant.manager;

import android.content.Context;

import com.alibaba.android.msgassistant.Config;
import com.alibaba.android.msgassistant.log.AgooLog;

/**
 * service channel/agoo channel交互入口类
 *
 */
public class AgooOperationManager {

    private IOperation operation;

    private Context context;

    private static AgooOperationManager instance;

    /**
     * Only the context from the first call is kept; later contexts are ignored.
     */
    public static AgooOperationManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AgooOperationManager.class) {
                if (instance == null) {
                    instance = new AgooOperationManager(context);
                }
            }
        }
        return instance;
    }

    public void setAppCredentials(String appKey, String appSecret, String appExtra) {
        Config.getInstance().setAppCredentials(appKey, appSecret, appExtra);
    }

    /**
     * With the no-op channel the callback is silently dropped.
     */
    public void addBindCallback(AccsBindCallback callback) {
        if (operation instanceof AccsOperation) {
            ((AccsOperation) operation).addBindCallback(callback);
        }
    }

    public void register() {
        this.operation.registerAgoo();
    }


    public void bindUser(String userId) {
        // Stored before binding so a failed bind can be retried with this id.
        Config.getInstance().setRegistrationId(userId);
        this.operation.bindUser(userId);
    }

    public void unbindUser() {
        Config.getInstance().setRegistrationId(null);
        this.operation.unBindUser();
    }

    public boolean isBindUser() {
        return this.operation.isBindUser();
    }

    /**
     * The channel is fixed here; changing the service flag in Config afterwards has no effect on
     * this instance.
     */
    public AgooOperationManager(Context context) {
        this.context = context;
        if (Config.getInstance().isServiceEnabled()) {
            this.operation = new AccsOperation(this.context);
        } else {
            this.operation = new AgooOperation();
        }
    }

    public void saveToken(String receiverAction) {
        Config.getInstance().setReceiverAction(context, receiverAction);
    }

    /**
     * 设置环境
     */
    public void setEnvironment(int env) {
        // Read on the next bind: 3 becomes ACCS mode 1, 1 becomes 2, anything else 0.
        Config.getInstance().setPushMode(env);
    }

    /**
     * Switches off both the library debug flag and local AgooLog output, though a set log proxy
     * still receives calls.
     */
    public void disable() {
        Config.getInstance().setDebugOn(context, false);
        AgooLog.enabled = false;
    }

}
