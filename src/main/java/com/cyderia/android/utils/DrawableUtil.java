/*
 * Sets a view's background through the support library, either from a Drawable or from a drawable
 * resource resolved with the given Context; a null view is ignored.
 */
package com.cyderia.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * 背景设置工具
 */
public class DrawableUtil {

    public static void setBackground(View view, Drawable drawable) {
        if (view != null) {
            ViewCompat.setBackground(view, drawable);
        }
    }

    public static void setBackgroundResource(Context context, View view, int resId) {
        setBackground(view, ContextCompat.getDrawable(context, resId));
    }
}
