package com.taobao.android.trade.utils;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EnvDef
{
    @IntDef({0L, 1L, 2L})
    @Retention(RetentionPolicy.SOURCE)
    public static abstract @interface EnvType
    {
    }
}
