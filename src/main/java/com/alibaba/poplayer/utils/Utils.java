package com.alibaba.poplayer.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Small helpers of PopLayer: references, the activity's content view and the status bar height.
 */
public class Utils {

    /**
     * The referent, or null for a null reference.
     */
    public static <T> T getReferent(WeakReference<T> ref) {
        return ref == null ? null : ref.get();
    }

    public static <T> T dereference(WeakReference<T> ref) {
        return getReferent(ref);
    }

    public static ViewGroup getContentView(Activity activity) {
        // Android's content frame, which holds the layout given to setContentView.
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    public static int getStatusBarHeight(Resources resources) {
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // The height is in pixels, and 0 when the platform has no such dimen.
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }
}
