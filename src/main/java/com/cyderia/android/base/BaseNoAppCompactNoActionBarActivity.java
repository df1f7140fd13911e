/*
 * Base activity built on the MVVM activity. It registers itself with LocalActivityManager from
 * onCreate until onDestroy and attaches to ViewServer outside release builds. It turns event -9000
 * into a back press and hands permission results to EasyPermissions, with two empty permission
 * callbacks that subclasses can override.
 */
package com.cyderia.android.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alibaba.android.mvvm.MVVMBaseActivity;
import com.cyderia.android.base.core.LocalActivityManager;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.permission.EasyPermissions;

import java.util.List;

/**
 * 这是一个基础类，它包含了一个Activity的基本功能。
 * 你可以做一些修改或者扩展在这个基础类上，比如 添加统计器，或者实现装饰器模式。
 */
public class BaseNoAppCompactNoActionBarActivity extends MVVMBaseActivity implements EasyPermissions.PermissionCallbacks {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dropping the saved support-fragment state before super.onCreate stops the support
        // library from restoring old fragments when the activity is recreated.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }

        super.onCreate(savedInstanceState);

        // ViewServer is used only outside release builds: the window is added here, focused in
        // onResume and removed in onDestroy.
        if (!EnvConfig.isRelease()) {
            ViewServer.get(this).addWindow(this);
        }
        LocalActivityManager.pushActivity(this);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public boolean onInterceptEvent(int eventID, Object eventData) {
        // Returning true marks the back event as consumed; every other id falls through to the
        // parent's handling.
        boolean ret = false;
        // system back event
        if (eventID == -9000) {
            onBackPressed();
            ret = true;
        } else {
            ret = super.onInterceptEvent(eventID, eventData);
        }
        return ret;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results go to EasyPermissions, with this activity passed as the callback receiver.
        EasyPermissions.handlePermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalActivityManager.removeActivity(this);

        if (!EnvConfig.isRelease()) {
            ViewServer.get(this).removeWindow(this);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!EnvConfig.isRelease()) {
            ViewServer.get(this).setFocusedWindow(this);
        }
        Log.d("SplashActivity", "onResume");
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
