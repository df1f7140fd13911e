/*
 * Tracks open activities in a static stack of models, each holding the activity's class name and a
 * weak reference to it. Callers push and remove activities explicitly. Lookups by class name
 * search from the bottom of the stack and return the first match, while lookups by position count
 * from the top. exitApp finishes the tracked activities, clears the stack, releases user tracking
 * and ends the process.
 */
package com.cyderia.android.base.core;

import android.app.Activity;
import android.os.Process;

import com.cyderia.android.base.R;
import com.cyderia.android.base.core.statistic.BWUsertrack;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

/**
 * 本地Activity管理类
 */
public class LocalActivityManager {

    /**
     * Index 0 holds the oldest push and the last index holds the top.
     */
    private static Stack<ActivityModel> activityStack = new Stack<ActivityModel>();

    /**
     * 压入Activity到堆栈
     *
     * @param activity 被压强的Activity
     */
    public static void pushActivity(Activity activity) {
        // Pushing the same activity twice creates two entries, and removeActivity drops only one
        // of them per call.
        activityStack.push(new ActivityModel(activity));
    }

    /**
     * 查找指定类名的Activity
     *
     * @param className 要查找的Activity 类名
     * @return 如果存在返回Activity对象, 如果不存在返回null
     */
    public static Activity findActivity(String className) {
        // When several entries share a class name, the earliest-pushed one wins. An entry whose
        // activity was already collected still matches and then yields null.
        for (ActivityModel model : activityStack) {
            if (model.getClassName().equals(className)) {
                return model.getActivity();
            }
        }
        return null;
    }

    /**
     * 从堆栈移除指定Activity
     *
     * @param activity 要移除的Activity对象, 移除后Activity堆栈将不存在该Activity对象
     */
    public static void removeActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Compares by identity, searches from the bottom, and stops at the first match.
        Iterator<ActivityModel> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            if (activity == iterator.next().getActivity()) {
                iterator.remove();
                return;
            }
        }
    }

    /**
     * 退出应用
     */
    public static void exitApp() {
        // Entries whose activity was already collected or is already finishing are skipped.
        for (ActivityModel model : activityStack) {
            Activity activity = model.getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
        BWUsertrack.release();
        // Ends this process right after the stack is cleared and user tracking is released.
        Process.killProcess(Process.myPid());
    }

    public static class ActivityModel {

        private String className;

        private WeakReference<Activity> activityRef;

        public ActivityModel(Activity activity) {
            // The class name is captured at construction, so name lookups still work after the
            // activity itself has been collected.
            className = activity.getComponentName().getClassName();
            activityRef = new WeakReference<Activity>(activity);
        }

        public String getClassName() {
            return className;
        }

        public Activity getActivity() {
            return activityRef.get();
        }
    }

    /**
     * 获取从顶部算起第n个Activity
     *
     * @param index
     * @return Activity
     */
    public static Activity getActivityFromTop(int index) {

        // Index 0 is the top. With three entries, index 0 gives element 2, index 2 gives element
        // 0, and index 3 or more gives null. A negative index passes the size check, but elementAt
        // then throws.
        if (activityStack.size() > index) {
            return activityStack.elementAt(activityStack.size() - 1
                    - index).getActivity();
        }
        return null;
    }

    /**
     * @return null|MainActivity
     */
    public static Activity getMainActivity() {
        // The class name comes from a string resource, so GlobalService's context must already be
        // set.
        return findActivity(GlobalService.getAppContext().getString(R.string.main_activity_class_canonical_name));
    }

    /**
     * @return null|SplashActivity
     */
    public static Activity getSplashActivity() {
        return findActivity(GlobalService.getAppContext().getString(R.string.splash_activity_class_canonical_name));
    }

    /***
     * @return null|TestActivity
     */
    public static Activity getTestActivity() {
        return findActivity(GlobalService.getAppContext().getString(R.string.test_activity_class_canonical_name));
    }
}
