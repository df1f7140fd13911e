/*
 * Resends a balance request over ACCS after a failed response, on its own HandlerThread.
 * BeanAccsService calls scheduleRetry on failure and resetRetry on success; each handled message
 * makes one AgooManager.sendAccsRequest with the current user id as JSON. The first ten retries go
 * out at once and later ones wait five seconds, and a pending retry is replaced rather than
 * stacked.
 */
package com.cyderia.android.base.beanmanager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.agoo.AgooManager;
import com.cyderia.android.base.core.login.UserLogin;

/*重试接口*/
public class BeanSendDataRetryManager {
    private static BeanSendDataRetryManager INSTANCE = new BeanSendDataRetryManager();
    private HandlerThread retryThread = null;
    private String logTag = "BeanSendDataRetryManager";
    private Handler retryHandler = null;
    /**
     * Message code used for scheduling, cancelling and handling retries.
     */
    private static int RETRY_MESSAGE_WHAT = 3;
    /**
     * Retries since the last resetRetry; it grows on every scheduleRetry call.
     */
    private int retryCount = 0;

    private BeanSendDataRetryManager() {
    }

    public static BeanSendDataRetryManager getInstance() {
        return INSTANCE;
    }

    /*重试*/
    private static void sendRetryByAgoo() {
        // Builds a body such as {"userId":"u1"} for the current user.
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("{");
        strBuffer.append("\"userId\":");
        strBuffer.append("\"" + UserLogin.getUserId() + "\"");
        strBuffer.append("}");
        AgooManager.sendAccsRequest(UserLogin.getUserId(), BeanAccsService.ACCS_SERVICE_ID, strBuffer.toString());
    }

    /*Handler重试*/
    public void scheduleRetry() {
        // Thread and handler are created on demand and built again after resetRetry clears them.
        if (retryThread == null) {
            retryThread = new HandlerThread("bean_send_data_retry");
            retryThread.start();
        }
        if (retryHandler == null) {
            retryHandler = new RetryHandler(retryThread.getLooper());
        }
        // Removing any pending message keeps at most one retry queued.
        if (retryHandler.hasMessages(RETRY_MESSAGE_WHAT)) {
            retryHandler.removeMessages(RETRY_MESSAGE_WHAT);
        }
        // The post-increment compares the old count: counts 0 to 9 send at once, giving ten
        // immediate retries, and the eleventh call on waits 5000 ms.
        if (retryCount++ < 10) {
            Logger.logDebug(logTag, "retry time=" + retryCount);
            retryHandler.sendEmptyMessage(RETRY_MESSAGE_WHAT);
        } else {
            Logger.logDebug(logTag,"retry time every time ");
            retryHandler.sendEmptyMessageDelayed(RETRY_MESSAGE_WHAT, 5000);
        }
    }

    public void resetRetry() {
        retryCount = 0;
        if(retryHandler != null){
            if (retryHandler.hasMessages(RETRY_MESSAGE_WHAT)) {
                retryHandler.removeMessages(RETRY_MESSAGE_WHAT);
            }
            retryHandler = null;
        }
        if(retryThread != null){
            // Quitting the looper discards messages still queued; clearing both fields lets the
            // next failure start a new thread.
            retryThread.quit();
            retryThread = null;
        }
    }

    private static class RetryHandler extends Handler {
        RetryHandler(Looper retryLooper) {
            super(retryLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RETRY_MESSAGE_WHAT) {
                BeanSendDataRetryManager.sendRetryByAgoo();
            } else {
                super.handleMessage(msg);
            }
        }
    }
}
