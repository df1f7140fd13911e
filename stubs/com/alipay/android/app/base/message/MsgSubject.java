// Stand-in for the cashier SDK's MsgSubject: hands each message to the registered handlers, runs task messages.
package com.alipay.android.app.base.message;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MsgSubject {
    private static final MsgSubject instance = new MsgSubject();
    private final List<IMessageHandlerAdapter> handlers = new CopyOnWriteArrayList<IMessageHandlerAdapter>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MsgSubject getInstance() {
        return instance;
    }

    public void addHandler(IMessageHandlerAdapter messageHandler) {
        handlers.add(messageHandler);
    }

    public void removeHandler(IMessageHandlerAdapter messageHandler) {
        handlers.remove(messageHandler);
    }

    public void distributeMessage(MspMessage message) {
        if (message.what == MspMessage.WHAT_RUN && message.obj instanceof Runnable) {
            ((Runnable) message.obj).run();
            return;
        }
        for (IMessageHandlerAdapter messageHandler : handlers) {
            messageHandler.execute(message);
        }
    }

    public void distributeMessageDelayed(final MspMessage message, long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                distributeMessage(message);
            }
        }, delay);
    }
}
