/*
 * Tracks activity lifecycle to judge app idleness and tune a MainLooperMonitor. On API 14 and
 * above, the constructor registers callbacks on the Application. Those callbacks record the last
 * start time and activity names, and change the monitor's currentTimespan on stop and resume. Any
 * activity being destroyed sets the global closeMainLooperMonitor flag. setMainLooperMonitor must
 * be called before the stop and resume callbacks can affect anything.
 */
package com.alibaba.motu.watch;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.motu.watch.activityCallback.ActivityNameManager;
import com.alibaba.motu.watch.mainRunLoop.MainLooperMonitor;

public class ApplicationIdleMonitor{
    /**
     * Starts false, and checkIdle changes it only after the first activity start has been seen.
     */
    private boolean idle = false;
    private long lastStartedTime = 0;
    private Context context = null;
    private MainLooperMonitor mainLooperMonitor = null;

    public ApplicationIdleMonitor(Context context){
        try{
            this.context = context;

            //注册回调相关
            if(Build.VERSION.SDK_INT >= 14){
                // Callbacks are registered only when the application context is an Application
                // instance; otherwise nothing is tracked and checkIdle stays false.
                if(this.context.getApplicationContext() instanceof android.app.Application){
                    ((android.app.Application)this.context.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityLifeCycleListener());
                }
            }
            else{
                //低于4.0
                Log.w(WatchConfig.TAG, String.format("build version %s not suppert MainLooperMonitor, registerActivityLifecycleCallbacks failed", Build.VERSION.SDK_INT));
            }
        }
        catch(Exception e){
            Log.e(WatchConfig.TAG, "application monitor err", e);
        }
    }

    public void setMainLooperMonitor(MainLooperMonitor mainLooperMonitor){
        this.mainLooperMonitor = mainLooperMonitor;
    }

    public boolean checkIdle(){
        long now = System.currentTimeMillis();
        // Before any activity has started, the previous idle value is returned unchanged.
        if(lastStartedTime != 0){
            //距离最近一次Activity-OnStart的时间已经超过5s，视为空闲
            if(now - lastStartedTime >= 5000){
                // For example, an activity started at time T makes a check at T+6000 report idle,
                // and one at T+3000 report busy.
                idle = true;
            }
            else{
                idle = false;
            }
        }

        return idle;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    class ActivityLifeCycleListener implements android.app.Application.ActivityLifecycleCallbacks{
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            //关闭主线程Looper监控
            MotuWatch.getInstance().getWatchConfig().closeMainLooperMonitor = true;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if(mainLooperMonitor != null){
                // The monitor's timespan is doubled and capped at 10000: a timespan of 3000 gives
                // 6000, and one of 8000 gives 10000.
                mainLooperMonitor.currentTimespan = mainLooperMonitor.timespan * 2;
                if(mainLooperMonitor.currentTimespan > 10 * 1000){
                    mainLooperMonitor.currentTimespan = 10 * 1000;
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if(mainLooperMonitor != null){
                // Resuming any activity restores the base timespan and calls start on the monitor.
                mainLooperMonitor.currentTimespan = mainLooperMonitor.timespan;
                mainLooperMonitor.start();
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            lastStartedTime = System.currentTimeMillis();

            try{
                // Only the start time is needed for idleness; failures while recording the name
                // are ignored so they cannot disturb the callback.
                ActivityNameManager.getInstance().addActivity(activity.getLocalClassName());
            }
            catch(Exception e){

            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }
    }
}
