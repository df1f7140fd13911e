/*
 * Collects small helpers: dp conversion, click debouncing on a shared static timestamp, dotted
 * version comparison, a check for an installed package, opening a URL in one pinned external app,
 * and reading a view's on-screen coordinates.
 */
package com.cyderia.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;

public class Utils {
    private static long lastClickTime;

    /**
     * Unlike ScreenUtil.dpToPx, this uses the framework's exact density scaling and truncates the
     * result instead of rounding it.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Returns true when called again within timeSpan ms of the last accepted click. Only accepted
     * clicks update lastClickTime, so a burst of fast taps does not keep extending the window.
     * Taking the absolute difference also handles a clock that was set backwards.
     */
    public static boolean isFastClick(long timeSpan) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;

        if (timeD < 0)
            timeD *= -1;

        if (timeD < timeSpan) {
            return true;
        }

        lastClickTime = time;
        return false;
    }

    /**
     * @return positive if v1 > v2, negative if v1 < v2, 0 if equal
     * @throws Exception if either version is null
     */
    public static int compareVersion(String v1, String v2) throws Exception {

        if (v1 == null || v2 == null) {
            throw new Exception("compareVersion error:illegal params.");
        }
        int compareResult = 0;
        String[] versionArr1 = v1.split("\\.");
        String[] versionArr2 = v2.split("\\.");
        int minLen = Math.min(versionArr1.length, versionArr2.length);
        int diff = 0;
        for (int i = 0; i < minLen; i++) {
            // The longer segment wins first, so numeric segments compare by value without parsing:
            // "10" beats "9". When the lengths are equal, the code falls back to string order, so
            // "12" is less than "13".
            diff = versionArr1[i].length() - versionArr2[i].length();
            if (diff == 0) {
                diff = versionArr1[i].compareTo(versionArr2[i]);
            }
            if (diff != 0) {
                compareResult = diff;
                break;
            }
        }
        // If all shared segments tie, the version with more segments wins. For example, "1.2.0"
        // compared with "1.2" returns 1.
        compareResult = compareResult != 0 ? compareResult
                : versionArr1.length - versionArr2.length;
        return compareResult;
    }

    public static boolean isPackageInstalled(String packagename, PackageManager pm) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and the
            // catch maps that to false.
            pm.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openTaobao(Context context, String url) {
        try {
            Intent intent = new Intent();
            // Pinning the package means only that app can handle the intent, and NEW_TASK allows
            // starting it from a non-Activity context. Any failure, such as
            // ActivityNotFoundException, shows a toast instead.
            intent.setPackage("com.taobao.taobao");
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);


        } catch (Exception e) {
            ToastUtil.showToast(context, "请先安装手机淘宝");
        }
    }

    public static int getLocationY(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Index 1 holds y and index 0 holds x, both in screen coordinates.
        return location[1];
    }

    public static int getLocationX(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        return location[0];
    }

}
