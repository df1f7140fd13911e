package com.alibaba.preloader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Map;

/**
 * Looper thread that runs process on a map and posts the int result as msg.what to the last
 * handler given to submit.
 */
public abstract class PLWorkerThread extends Thread {
    private Looper looper;
    private Handler workHandler;
    private Handler callbackHandler;

    /**
     * Starts in the constructor, so looper and workHandler may still be null right after
     * construction and submit then only logs.
     */
    public PLWorkerThread() {
        this.start();
    }

    public void run() {
        Looper.prepare();
        this.looper = Looper.myLooper();
        this.workHandler = new Handler(this.looper) {
            public void handleMessage(Message msg) {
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
        Looper.loop();
    }

    protected abstract int process(Map<String, Object> params);

    /**
     * After quit, submit only logs and drops the work.
     */
    public void quit() {
        if (this.looper != null) {
            this.looper.quit();
            this.looper = null;
        }

    }

    public void submit(Map<String, Object> params, Handler handler) {
        if (this.looper != null && this.workHandler != null) {
            // Shared by all submits; a later submit redirects results of earlier pending work.
            this.callbackHandler = handler;
            Message message = Message.obtain();
            message.obj = params;
            this.workHandler.sendMessage(message);
        } else {
            Log.e("Preloader", "workthread out of service");
        }

    }
}
