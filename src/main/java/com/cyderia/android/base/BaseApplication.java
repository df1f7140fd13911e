/*
 * Base Application whose onCreate only forwards to the framework's onCreate.
 */
package com.cyderia.android.base;

import android.app.Application;

/**
 * 应用的基础Application；进程初始化由子类（BWApplication）在onCreate中完成。
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
