/*
 * Checks runtime permissions, requests only the missing ones, and turns request results into
 * granted and denied lists for a PermissionCallbacks receiver. A static list of required
 * permissions backs hasRequiredPermissions and requestRequiredPermissions. After a system dialog,
 * callbacks come only when handlePermissionsResult is fed the activity's
 * onRequestPermissionsResult arguments. checkDeniedPermissionsNeverAskAgain then uses
 * somePermissionPermanentlyDenied to decide whether to offer the settings screen.
 */
package com.cyderia.android.base.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.cyderia.android.base.R;
import com.cyderia.android.base.core.GlobalService;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限工具：检查、申请权限并把结果分发给 PermissionCallbacks。
 * The app's required permissions are declared once at start (setRequiredPermissions); the splash
 * requests them, and every other screen is sent back to the splash while one is missing.
 */
public class EasyPermissions {

    /**
     * Request code of the app settings screen opened by checkDeniedPermissionsNeverAskAgain.
     */
    public static final int SETTINGS_REQ_CODE = 1001;

    /**
     * The list starts empty, so before setRequiredPermissions runs the check passes and a request
     * reports an empty granted list to a callback activity.
     */
    private static String[] requiredPermissions = new String[0];

    public interface PermissionCallbacks {

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static void setRequiredPermissions(String[] permissions) {
        // Null is stored as an empty array, so later loops never see null.
        requiredPermissions = permissions != null ? permissions : new String[0];
    }

    /**
     * True when every required permission is granted to the application.
     */
    public static boolean hasRequiredPermissions() {
        // Uses the application context, so it needs no activity.
        return hasPermissions(GlobalService.getAppContext(), requiredPermissions);
    }

    public static boolean hasPhoneStatePermission() {
        return hasPermissions(GlobalService.getAppContext(), Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Before Marshmallow every permission is granted at install time.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // An empty list passes; the first ungranted permission ends the loop with false.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请缺少的必需权限；全部已授予时直接回调 onPermissionsGranted。
     */
    public static void requestRequiredPermissions(Activity activity, int requestCode) {
        requestPermissions(activity, requestCode, requiredPermissions);
    }

    public static void requestPermissions(Activity activity, int requestCode, String... perms) {
        List<String> missing = new ArrayList<>();
        for (String perm : perms) {
            // Each permission is checked on its own, collecting the missing ones in request order.
            if (!hasPermissions(activity, perm)) {
                missing.add(perm);
            }
        }
        if (missing.isEmpty()) {
            // When nothing is missing there is no system dialog, and the activity, if it
            // implements the callbacks, gets every requested permission as granted, duplicates
            // included.
            if (activity instanceof PermissionCallbacks) {
                List<String> granted = new ArrayList<>();
                for (String perm : perms) {
                    granted.add(perm);
                }
                ((PermissionCallbacks) activity).onPermissionsGranted(requestCode, granted);
            }
            return;
        }
        // Only missing permissions are asked for; the answer comes back through the activity's
        // onRequestPermissionsResult, so permissions already granted are not reported again.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
    }

    /**
     * Splits the result into granted and denied permissions and tells the callbacks; granted ones
     * are reported first.
     */
    public static void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                               Object receiver) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // grantResults is read at the same positions as permissions and must be at least as long;
        // empty arrays produce no callback.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // A receiver without the interface gets nothing, though the lists are still built.
        if (receiver instanceof PermissionCallbacks) {
            if (!granted.isEmpty()) {
                ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty()) {
                ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
            }
        }
    }

    /**
     * True when a permission is denied and the system will no longer ask for it ("never ask
     * again"); only an activity can tell.
     */
    public static boolean somePermissionPermanentlyDenied(Context context, List<String> perms) {
        // The rationale check needs an Activity, so any other context counts as not permanently
        // denied.
        if (!(context instanceof Activity)) {
            return false;
        }
        for (String perm : perms) {
            // shouldShowRequestPermissionRationale is also false for a permission never asked
            // before, so the answer is meaningful after a denial.
            if (!hasPermissions(context, perm)
                    && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 权限被永久拒绝时弹窗引导用户去设置页打开；设置页以 SETTINGS_REQ_CODE 返回。
     *
     * @return true when the dialog was shown
     */
    public static boolean checkDeniedPermissionsNeverAskAgain(final Context context, String title, String rationale,
                                                              String negativeButton,
                                                              DialogInterface.OnClickListener negativeListener,
                                                              String[] deniedPerms) {
        List<String> perms = new ArrayList<>();
        for (String perm : deniedPerms) {
            perms.add(perm);
        }
        // Returns before building the dialog when none of the denied permissions is blocked for
        // good.
        if (!somePermissionPermanentlyDenied(context, perms)) {
            return false;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(rationale)
                .setPositiveButton(R.string.permission_go_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this package's app details screen in system settings; the Activity
                        // cast holds because reaching here required
                        // somePermissionPermanentlyDenied to see an Activity.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        ((Activity) context).startActivityForResult(intent, SETTINGS_REQ_CODE);
                    }
                })
                .setNegativeButton(negativeButton, negativeListener)
                .show();
        return true;
    }
}
