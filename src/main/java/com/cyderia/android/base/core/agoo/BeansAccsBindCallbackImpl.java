/*
 * Reacts to app-bind results from the push channel by retrying registration on a dedicated
 * HandlerThread. A failed bind reports the error code to AccsMonitor and schedules a retry
 * message, which RetryHandler turns into AgooManager.refreshUser. A successful bind stops retries,
 * quits the thread and, if no user is bound yet, binds the logged-in user id as alias.
 * scheduleRetry recreates the thread and handler that releaseRetry tore down.
 */
package com.cyderia.android.base.core.agoo;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.alibaba.android.msgassistant.manager.AgooOperationManager;
import com.cyderia.android.base.beanmanager.BeansAccsBindCallback;
import com.cyderia.android.base.business.accsmonitor.AccsMonitor;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.login.UserLogin;

public class BeansAccsBindCallbackImpl extends BeansAccsBindCallback {

    private static final class RetryHandler extends Handler {

        RetryHandler(Looper loop) {
            super(loop);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == retryMessageId) {
                AgooManager.refreshUser();
            } else {
                super.handleMessage(msg);
            }
        }
    }

    /**
     * retryMessageId and retryCount are static, so the count is shared by every instance and reset
     * only by releaseRetry.
     */
    private static int retryMessageId = 2;
    private HandlerThread retryThread;
    private Handler retryHandler;
    private static int retryCount = 0;

    public BeansAccsBindCallbackImpl() {
        retryThread = new HandlerThread("accs_bind_retry");
        retryThread.start();
        retryHandler = new RetryHandler(retryThread.getLooper());
    }

    @Override
    public void onBindAppSuccess() {
        super.onBindAppSuccess();
        releaseRetry();
        // Runs after the retry state is cleared, so a success never leaves a pending refresh
        // queued.
        if (!AgooOperationManager.getInstance(GlobalService.appContext).isBindUser() && UserLogin.isLoggedIn()) {
            AgooManager.setAlias(UserLogin.getUserId());
        }
    }

    @Override
    public void onBindAppFailed(int errorCode) {
        super.onBindAppFailed(errorCode);
        AccsMonitor.reportBindApp(errorCode);
        scheduleRetry();
    }

    @Override
    public void onBindUserFailed(int errorCode) {
        super.onBindUserFailed(errorCode);
        // User-bind failures are only reported; they do not schedule a retry.
        AccsMonitor.reportBindUser(errorCode);
    }

    private void releaseRetry() {
        retryCount = 0;
        if (retryHandler != null) {
            if (retryHandler.hasMessages(retryMessageId)) {
                retryHandler.removeMessages(retryMessageId);
            }
            retryHandler = null;
        }

        if (retryThread != null) {
            retryThread.quit();
            retryThread = null;
        }
    }

    /**
     * Failures 1 through 9 post an immediate retry; from the 10th on, each retry waits 5000 ms.
     * Removing pending messages first keeps at most one retry queued.
     */
    private void scheduleRetry() {
        if (retryThread == null) {
            retryThread = new HandlerThread("accs_bind_retry");
            retryThread.start();
        }
        if (retryHandler == null) {
            retryHandler = new RetryHandler(retryThread.getLooper());
        }


        retryCount++;
        //前10次立即重试
        if (retryCount < 10) {
            if (retryHandler.hasMessages(retryMessageId)) {
                retryHandler.removeMessages(retryMessageId);
            }
            retryHandler.sendEmptyMessage(retryMessageId);
            Logger.logDebug("BeansAccsBindCallback", "bind app retry now times=" + retryCount);
        } else {
            //之后每隔5s 一次
            if (retryHandler.hasMessages(retryMessageId)) {
                retryHandler.removeMessages(retryMessageId);
            }
            retryHandler.sendEmptyMessageDelayed(retryMessageId, 5 * 1000);
            Logger.logDebug("BeansAccsBindCallback", "bind app retry every time ");
        }
    }
}
