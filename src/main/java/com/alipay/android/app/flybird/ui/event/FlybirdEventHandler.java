/*
 * Actions with a positive delay are posted to the main looper to run later; others run at once on
 * the caller's thread. Either way dispatch walks the action's event types in order and logs each
 * before acting on it, and a submit's message carries this handler's bizId and the action's JSON.
 * Pending delayed actions share one token, so cancelTimer drops them all together.
 */
package com.alipay.android.app.flybird.ui.event;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.android.app.base.BaseWindowManager;
import com.alipay.android.app.base.message.MsgSubject;
import com.alipay.android.app.base.message.MspMessage;
import com.alipay.android.app.flybird.ui.FlybirdEventListener;
import com.alipay.android.app.flybird.ui.window.FlybirdIFormShower;
import com.alipay.android.app.util.LogUtils;

/**
 * 表单事件处理: submit goes to the source as a message, exit ends the trade, the rest is logged.
 */
public class FlybirdEventHandler {
    private final BaseWindowManager windowManager;
    private final int bizId;
    private final Context context;
    private final FlybirdEventListener eventListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Delayed actions (an action's delay) waiting to run; cancelled together. */
    private final Object timerToken = new Object();

    public FlybirdEventHandler(BaseWindowManager windowManager, int bizId, Context context,
                               FlybirdEventListener eventListener) {
        this.windowManager = windowManager;
        this.bizId = bizId;
        this.context = context;
        this.eventListener = eventListener;
    }

    public void handleAction(final FlybirdActionType action) {
        // Actions with no event types are ignored, so dispatch can iterate without a null check.
        if (action == null || action.getEventTypes() == null) {
            return;
        }
        if (action.getDelay() > 0) {
            // Posting with the token lets removeCallbacksAndMessages find this runnable later; the
            // deadline is on the uptime clock, so time in deep sleep does not count toward the
            // delay.
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    dispatch(action);
                }
            }, timerToken, android.os.SystemClock.uptimeMillis() + action.getDelay());
        } else {
            dispatch(action);
        }
    }

    private void dispatch(FlybirdActionType action) {
        for (FlybirdActionType.EventType eventType : action.getEventTypes()) {
            LogUtils.record(4, "phonecashiermsp#flybird", "FlybirdEventHandler.dispatch", eventType.type.getmAction());
            // One action can hold both types; they are handled in list order, so a submit listed
            // before an exit is published before the exit runs.
            if (eventType.type == FlybirdActionType.Type.Submit) {
                MspMessage message = new MspMessage();
                message.bizId = bizId;
                message.what = MspMessage.WHAT_SUBMIT;
                message.obj = action.getJson();
                MsgSubject.getInstance().distributeMessage(message);
            } else if (eventType.type == FlybirdActionType.Type.Exit) {
                windowManager.exit(null);
            }
        }
    }

    /** 取消定时任务 */
    public void cancelTimer() {
        handler.removeCallbacksAndMessages(timerToken);
    }

    /** 停止加载 */
    public void stopLoading() {
        // The container is read on the caller's thread and only the dismissal is posted; with no
        // main container nothing happens.
        final FlybirdIFormShower container = windowManager.getMainContainer();
        if (container != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    container.dismissLoading();
                }
            });
        }
    }
}
