// Stand-in for a dispatch queue: tasks posted to one looper's handler.
package com.taobao.android.dispatchqueue;

import android.os.Handler;

public class DispatchQueue {
    private final Handler handler;

    DispatchQueue(Handler handler) {
        this.handler = handler;
    }

    public void async(Runnable task) {
        handler.post(task);
    }
}
