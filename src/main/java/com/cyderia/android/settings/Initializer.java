/*
 * Implements IInitializer with an initialize that does nothing, and holds the keys for the
 * help-center and about URL settings.
 */
package com.cyderia.android.settings;

import android.content.Context;

import com.alibaba.android.resourcelocator.IInitializer;

/**
 * 设置模块的初始化类
 *
 */
public class Initializer implements IInitializer {
    public static final String KEY_HELP_CENTER = "setting_help_center_url";
    public static final String KEY_ABOUT = "setting_about_url";

    @Override
    public void initialize(Context context) {
    }
}
