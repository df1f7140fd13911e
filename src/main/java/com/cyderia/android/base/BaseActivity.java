/*
 * Base for AppCompat screens. onCreate drops saved fragment state and registers the activity with
 * LocalActivityManager. When the theme gives an action bar, onCreate also replaces its content
 * with the default custom toolbar behind an ActionBarDelegate. Resume and pause report page entry
 * and exit to statistics, while resume and stop report foreground and background to GlobalService.
 * In non-release builds the window is registered with ViewServer from create to destroy.
 * Permission results go on to EasyPermissions with this activity as the callbacks.
 */
package com.cyderia.android.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;

import com.alibaba.android.mvvm.MVVMBaseAppCompatActivity;
import com.cyderia.android.base.actionbar.ActionBarDelegate;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.LocalActivityManager;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.base.permission.EasyPermissions;

import java.util.List;

/**
 * 带ActionBar的基础Activity（AppCompat），在BaseNoAppCompactNoActionBarActivity的基础上增加了
 * ActionBarDelegate、页面统计和前后台通知。
 * The action bar is the theme's window action bar holding ab_default_toolbar_base_act; with a
 * theme that has none, getActionBarDelegate() returns null.
 */
public class BaseActivity extends MVVMBaseAppCompatActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Set only in initActionBar, so subclasses can use it once super.onCreate has returned.
     */
    protected ActionBarDelegate mActionBarDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved fragment state is dropped before super.onCreate, as in
        // BaseNoAppCompactNoActionBarActivity, so fragments are recreated by the subclass.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);

        // The same release check guards setting focus and removal, so the ViewServer calls stay
        // paired.
        if (!EnvConfig.isRelease()) {
            ViewServer.get(this).addWindow(this);
        }
        // Paired with removeActivity in onDestroy.
        LocalActivityManager.pushActivity(this);
        initActionBar();
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Home and title are hidden so that the custom toolbar layout alone fills the bar.
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(R.layout.ab_default_toolbar_base_act);
            mActionBarDelegate = new ActionBarDelegate(actionBar, this, true);
        }
    }

    public ActionBarDelegate getActionBarDelegate() {
        return mActionBarDelegate;
    }

    /**
     * 页面统计名，子类覆盖；为空时只上报页面对象
     */
    protected String onGetUsertrackPageName() {
        return null;
    }

    /**
     * 页面spm，子类覆盖
     */
    protected String onGetCurrentSPM() {
        return null;
    }

    @Override
    public boolean onInterceptEvent(int eventID, Object eventData) {
        // system back event, sent by the action bar's left back view
        if (eventID == -9000) {
            onBackPressed();
            // Returning true keeps the back event from reaching super.
            return true;
        }
        return super.onInterceptEvent(eventID, eventData);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs after super so the default handling still happens; this activity serves as the
        // callbacks.
        EasyPermissions.handlePermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!EnvConfig.isRelease()) {
            ViewServer.get(this).setFocusedWindow(this);
        }
        GlobalService.notifyEnterForeground(this);
        // onGetUsertrackPageName is called twice, so an override should return the same name each
        // time.
        BWUsertrack.enterPage(this, onGetUsertrackPageName());
        SpmAplus.updatePageSpm(this, onGetUsertrackPageName(), onGetCurrentSPM(), "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with enterPage in onResume.
        BWUsertrack.leavePage(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Background is reported on stop, not on pause, while foreground is reported on resume.
        GlobalService.notifyEnterBackground(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalActivityManager.removeActivity(this);
        if (!EnvConfig.isRelease()) {
            ViewServer.get(this).removeWindow(this);
        }
    }

    /**
     * Empty here; a subclass that asks for permissions overrides it.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
