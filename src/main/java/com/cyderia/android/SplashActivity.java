/*
 * Launch screen that waits for the required permissions, then opens one next screen in priority
 * order: a forwarded intent extra, the launch intent's data URL, the intro on first run, and
 * otherwise the main activity named by a string resource. It finishes itself once that screen is
 * started.
 */
package com.cyderia.android;

import android.content.Intent;
import android.os.Bundle;

import com.cyderia.android.base.BaseNoAppCompactNoActionBarActivity;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.permission.EasyPermissions;
import com.cyderia.android.utils.SPHelper;
import com.taobao.caipiao.R;

import java.util.List;

/**
 * 闪屏页（启动页）：申请必需权限，然后打开BWApplication转来的页面（redirectIntent）、推送传来的URL，
 * 否则首次启动打开引导页，以后打开首页。
 */
public class SplashActivity extends BaseNoAppCompactNoActionBarActivity {

    private static final int REQUEST_CODE_REQUIRED_PERMISSIONS = 100;
    /**
     * Package-private, so other classes in this package can read or set the same preference key.
     */
    static final String KEY_INTRO_SHOWN = "intro_shown";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls onPermissionsGranted at once when nothing is missing.
        EasyPermissions.requestRequiredPermissions(this, REQUEST_CODE_REQUIRED_PERMISSIONS);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Some may be granted while others are denied; go on only with all of them.
        if (!EasyPermissions.hasRequiredPermissions()) {
            return;
        }
        Intent redirectIntent = getIntent().getParcelableExtra("redirectIntent");
        if (redirectIntent != null) {
            startActivity(redirectIntent);
        } else if (getIntent().getData() != null) {
            UrlHelper.openUrl(this, getIntent().getDataString());
        } else if (!SPHelper.getDefaultPreferences().getBoolean(KEY_INTRO_SHOWN, false)) {
            // The flag is written before the intro starts, so an intro closed early is not shown
            // again.
            SPHelper.applyEditor(SPHelper.getDefaultPreferences().edit().putBoolean(KEY_INTRO_SHOWN, true));
            startActivity(new Intent(this, IntroductionActivity.class));
        } else {
            Intent intent = new Intent();
            intent.setClassName(this, getString(R.string.main_activity_class_canonical_name));
            startActivity(intent);
        }
        // Reached on every path that navigates, so the splash never stays in the back stack behind
        // the screen it opened.
        finish();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Every other screen sends the user back here while a permission is missing.
        finish();
    }
}
