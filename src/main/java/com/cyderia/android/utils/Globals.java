/*
 * Finds the process's Application without needing a Context, by reflectively reading
 * ActivityThread's mInitialApplication from the current ActivityThread. The result is cached in a
 * static field. getApplication is synchronized, so the lookup and the caching never overlap. A
 * failed lookup leaves the field null, and the next call tries again.
 */
package com.cyderia.android.utils;

import android.app.Application;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 提供 {@code Application} 访问接口
 */
public class Globals {
    private static Application application;

    public synchronized static Application getApplication() {
        if (application == null) {
            application = loadApplication();
        }
        return application;
    }

    private static Application loadApplication() {
        Application application = null;

        try {
            // 通过反射调用 ActivityThread 的 currentActivityThread 方法获取到当前应用的 ActivityThread 对象。
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            // 定义一个字段类，方便过段时间可以访问这个字段。
            Field mInitialApplicationField = activityThreadClass.getDeclaredField("mInitialApplication");
            // 取消 Java 语言的访问检查，因为 ActivityThread 这个类是一个 hide 类，不能被直接访问。
            mInitialApplicationField.setAccessible(true);
            // 通过传入 ActivityThread 实例 currentActivityThread 获取 Application。
            application = (Application) mInitialApplicationField.get(currentActivityThreadMethod.invoke(null));
        } catch (Exception e) {
            // Any reflection failure is only printed, and the method then returns null to
            // getApplication.
            e.printStackTrace();
        }
        return application;
    }
}
