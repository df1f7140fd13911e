/*
 * Supplies a module initializer whose initialize hook does nothing, and the route string URL_WEB
 * for the module's ordinary web page.
 */
package com.cyderia.android.web;

import android.content.Context;

import com.alibaba.android.resourcelocator.IInitializer;

public class Initializer implements IInitializer {


    @Override
    public void initialize(Context context) {
    }
    /*****************************************************************************************
     * 本模块对外部输出的页面
     *****************************************************************************************/
    /**
     * @desc 普通web页面
     */
    public static final String URL_WEB = "alibwapp://page.bw/web/page";
}
