// Stand-in for the dispatch queue library: the main queue runs tasks on the main looper.
package com.taobao.android.dispatchqueue;

import android.os.Handler;
import android.os.Looper;

public class DispatchUtil {
    private static DispatchQueue mainQueue;

    public static synchronized DispatchQueue getMainQueue() {
        if (mainQueue == null) {
            mainQueue = new DispatchQueue(new Handler(Looper.getMainLooper()));
        }
        return mainQueue;
    }
}
