/*
 * Runs a Looper on its own thread and passes each submitted parameter map to process there,
 * sending the int result back as the what of a new message to the caller's Handler. quit stops the
 * loop and makes later submits log an error instead of queuing work.
 */
package com.alibaba.preloader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

public abstract class PLWorkerThread extends Thread {
    private Looper looper;
    private Handler workHandler;
    /**
     * Replaced on every submit, so a result goes to the handler from the most recent submit at the
     * time it is sent.
     */
    private Handler callbackHandler;
    private final CountDownLatch prepared = new CountDownLatch(1);

    /**
     * Starts in the constructor and waits until run has prepared the looper and workHandler, so a
     * submit right after construction is not dropped.
     */
    public PLWorkerThread() {
        this.start();
        try {
            this.prepared.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void run() {
        Looper.prepare();
        this.looper = Looper.myLooper();
        this.workHandler = new Handler(this.looper) {
            public void handleMessage(Message msg) {
                // Anything other than a Map is logged and produces no reply message.
                if (msg.obj instanceof Map) {
                    int result = PLWorkerThread.this.process((Map) msg.obj);
                    Message resultMsg = new Message();
                    resultMsg.what = result;
                    PLWorkerThread.this.callbackHandler.sendMessage(resultMsg);
                } else {
                    Log.e("Preloader", "workthread params error");
                }

            }
        };
        // Released only after looper and workHandler are set, so the waiting constructor returns
        // with a ready thread.
        this.prepared.countDown();
        Looper.loop();
    }

    protected abstract int process(Map<String, Object> params);

    public void quit() {
        if (this.looper != null) {
            this.looper.quit();
            // Clearing the looper is what makes submit refuse further work.
            this.looper = null;
        }

    }

    public void submit(Map<String, Object> params, Handler handler) {
        if (this.looper != null && this.workHandler != null) {
            this.callbackHandler = handler;
            Message message = Message.obtain();
            message.obj = params;
            this.workHandler.sendMessage(message);
        } else {
            Log.e("Preloader", "workthread out of service");
        }

    }
}
