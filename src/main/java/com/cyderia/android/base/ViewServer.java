/*
 * Keeps a process-wide debug registry that maps each registered activity's decor view to a
 * readable window name, and also keeps the decor view of the focused window. get and all three
 * mutators are synchronized, so registration can come from any thread.
 */
package com.cyderia.android.base;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 调试用的窗口登记：记录每个Activity的根view和当前获得焦点的窗口，供非release环境查看view层级。
 * Windows are held weakly, so a window that is never removed does not leak its activity.
 */
public class ViewServer {

    private static final String TAG = "ViewServer";
    private static ViewServer sServer;

    private final Map<View, String> mWindows = new WeakHashMap<>();
    private View mFocusedWindow;

    public static synchronized ViewServer get(Context context) {
        if (sServer == null) {
            sServer = new ViewServer();
        }
        return sServer;
    }

    private ViewServer() {
    }

    public synchronized void addWindow(Activity activity) {
        String name = activity.getTitle() != null ? activity.getTitle().toString() : "";
        if (name.length() == 0) {
            // Untitled activities are named by canonical class name and identity hash, so two
            // instances of one class still get distinct names.
            name = activity.getClass().getCanonicalName() + "/0x" + System.identityHashCode(activity);
        } else {
            name += "(" + activity.getClass().getCanonicalName() + ")";
        }
        // The map is keyed by decor view, so adding the same activity again replaces its name.
        mWindows.put(activity.getWindow().getDecorView(), name);
        Log.d(TAG, "addWindow " + name);
    }

    public synchronized void removeWindow(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        mWindows.remove(decorView);
        if (mFocusedWindow == decorView) {
            mFocusedWindow = null;
        }
    }

    public synchronized void setFocusedWindow(Activity activity) {
        mFocusedWindow = activity.getWindow().getDecorView();
    }
}
