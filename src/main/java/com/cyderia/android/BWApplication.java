/*
 * Sets up the application process. After the base setup, it preloads a few classes and removes
 * leftover data from an older install when a marker settings file is present. It then installs
 * activity lifecycle hooks and times the core and base initialisation with the app monitor. The
 * hooks send any non-splash activity to SplashActivity while required permissions are missing, and
 * on older platform levels they restyle the login screen's password field. If base initialisation
 * fails with a VerifyError, the app shows a restart message and kills its own process two seconds
 * later.
 */
package com.cyderia.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.mobile.ui.widget.AUPwdInputBox;
import com.cyderia.android.base.BaseApplication;
import com.cyderia.android.base.BaseInitConfig;
import com.cyderia.android.base.core.CoreInitConfig;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.statistic.BWAppMonitor;
import com.cyderia.android.base.core.statistic.MeasureWrapper;
import com.cyderia.android.base.permission.EasyPermissions;
import com.cyderia.android.utils.DataCleanUtil;
import com.cyderia.android.utils.ProcessUtil;
import com.cyderia.android.utils.ToastUtil;
import com.taobao.caipiao.R;

import java.io.File;

public class BWApplication extends BaseApplication {

    private static final String TAG = "BWApplication";

    public static final String PROCESS_NAME = "com.taobao.caipiao";
    public static final String DEBUG_PROCESS_NAME = "com.cyderia.android";

    public static final String MODULE_MAIN = "main";
    public static final String MONITOR_APP_INIT = "appInit";
    public static final String MONITOR_APP_INIT_TIME = "appInitTime";

    @Override
    public void onCreate() {
        super.onCreate();
        // Start time in milliseconds, used only for the total init duration logged at the end of
        // onCreate.
        long t = System.currentTimeMillis();
        try {
            // Class.forName initialises each class now; any failure is swallowed so startup
            // carries on either way.
            Class.forName("android.os.AsyncTask");
            Class.forName("com.cyderia.android.MainActivity");
            Class.forName("com.cyderia.android.base.configcenter.ConfigCenter");
        }catch (Throwable e){
        }
        // Runs before the lifecycle hooks and init below, so old files are cleared, or non-main
        // processes have waited, before other components start.
        cleanOldVersionCacheIfNeed();
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                //未获得所需权限时先跳转到闪屏页
                if (!(activity instanceof SplashActivity)&&!EasyPermissions.hasRequiredPermissions()) {
                    Log.d(TAG, "BWApplication"+activity.getLocalClassName());
                    Intent splashIntent = new Intent(activity, SplashActivity.class);
                    // The blocked activity's own intent is handed to the splash screen as the
                    // "redirectIntent" extra.
                    splashIntent.putExtra("redirectIntent", activity.getIntent());
                    activity.startActivity(splashIntent);
                    // Finishing removes the blocked activity from the back stack, and the fade
                    // replaces the default transition.
                    activity.finish();
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only platform level 16 and below get this adjustment; newer levels leave the
                // login screen untouched.
                if (Build.VERSION.SDK_INT <= 16) {
                    if (activity instanceof UserLoginActivity) {
                        Logger.logInfo("UserLoginActivity", "UserLoginActivity onCreated");
                        ViewGroup vr = (ViewGroup) activity.findViewById(android.R.id.content);
                        if (vr != null) {
                            try {
                                int color = getResources().getColor(R.color.widget_transparent);

                                // If the password box or its inner field is missing or of another
                                // type, the exception is caught and logged, and the screen keeps
                                // its normal look.
                                AUPwdInputBox inputBox = (AUPwdInputBox) vr.findViewById(R.id.userPasswordInput);
                                EditText et = (EditText) inputBox.findViewById(R.id.content);
                                et.setBackgroundColor(color);
                            } catch (Exception ex) {
                                Logger.logInfo("UserLoginActivity", ex.toString());
                            }
                        }
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
        // The measure is registered before beginStat, and the endStat call below closes the span,
        // so the recorded time covers core and base init even when base init fails.
        BWAppMonitor.registerWithMeasures(MODULE_MAIN, MONITOR_APP_INIT, MeasureWrapper.of(MONITOR_APP_INIT_TIME));
        BWAppMonitor.beginStat(MODULE_MAIN, MONITOR_APP_INIT, MONITOR_APP_INIT_TIME);
        // Core config is initialised before base config.
        CoreInitConfig.init(this);
        try {
            // A VerifyError means some class failed bytecode verification; the user is told to
            // restart instead of the app crashing here.
            BaseInitConfig.getInstance().initBase(this);
        }catch (VerifyError e){
            ToastUtil.showToast(BWApplication.this, "程序异常，请重新启动应用");
            // The 2000 ms delay keeps the toast visible before the kill; meanwhile onCreate still
            // finishes and ends the stat.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }, 2000);
        }
        BWAppMonitor.endStat(MODULE_MAIN, MONITOR_APP_INIT, MONITOR_APP_INIT_TIME);
        Log.d("init", "initBW end time: " + System.currentTimeMillis());
        Log.d("init", "initBW time: " + (System.currentTimeMillis() - t));
    }

    //清除旧版本缓存
    private void cleanOldVersionCacheIfNeed(){
        // The cleanup does nothing unless the marker file exists, and every exception, including
        // an interrupted sleep, is only logged so startup proceeds.
        try{
            File tlResFile = new File("/data/data/com.taobao.caipiao/shared_prefs/cpsetting.xml");
            if(tlResFile.exists()){
                Log.i(TAG, "oldVersionExist, need clean!");
                String processName = ProcessUtil.getCurrentProcessName(getApplicationContext());
                // Only the main process deletes files. Every other process except the one named
                // DEBUG_PROCESS_NAME sleeps 3000 ms, and a null process name throws on the equals
                // call and lands in the catch.
                if(PROCESS_NAME.equals(processName)){
                    Log.i(TAG, processName +" is cleaning cache!");
                    String dataDir = "/data/data/"+processName;
                    // Clears config_center on external storage plus three directories under this
                    // process's data directory.
                    DataCleanUtil.cleanAll(this, Environment.getExternalStorageDirectory() + "/config_center/", dataDir +"/app_SGLib",
                            dataDir +"/app_webview", dataDir + "/ucwa");
                    Log.i(TAG, processName +" cache clean end!");
                }else if(!processName.equals(DEBUG_PROCESS_NAME)){ //防止影响Debug过程
                    Log.i(TAG, processName +" is waiting!");
                    Thread.sleep(3000);
                    Log.i(TAG, processName +" wait end!");
                }
            }
        }catch(Exception e){
            Log.i(TAG, e.toString());
        }
    }
}
