/*
 * Reads the default display's size in pixels for an activity, and derives the height left for
 * content below the status bar and any shown support action bar.
 */
package com.cyderia.android.base.weex.util;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

public class ScreenUtil {

    public static int getDisplayWidth(Activity activity) {
        return getMetrics(activity).widthPixels;
    }

    public static int getDisplayHeight(Activity activity) {
        return getMetrics(activity).heightPixels;
    }

    /**
     * The height left for page content: the display less the status bar and, when one shows, the
     * action bar.
     */
    public static int getContainerDisplayHeight(AppCompatActivity activity) {
        int height = getDisplayHeight(activity);
        // The status bar height comes from the platform dimen resource; when that is not found the
        // id is 0 and nothing is subtracted.
        int statusBarId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarId > 0) {
            height -= activity.getResources().getDimensionPixelSize(statusBarId);
        }
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null && actionBar.isShowing()) {
            // Worked: a display of 1920 with a 72 status bar and a shown 168 action bar leaves
            // 1680.
            height -= actionBar.getHeight();
        }
        return height;
    }

    private static DisplayMetrics getMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
