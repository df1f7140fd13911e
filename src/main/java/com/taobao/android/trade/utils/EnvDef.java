/*
 * Source-only int annotation that limits annotated environment values to 0, 1 or 2.
 */
package com.taobao.android.trade.utils;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EnvDef
{
    @IntDef({0, 1, 2})
    @Retention(RetentionPolicy.SOURCE)
    public static abstract @interface EnvType
    {
    }
}
