/*
 * Converts between dp and px by scaling with the display's densityDpi over the 160 dpi baseline.
 * It also measures text width with a TextPaint sized in either px or sp.
 */
package com.cyderia.android.utils;

import android.content.Context;
import android.text.TextPaint;
import android.util.DisplayMetrics;

/**
 * 屏幕单位换算工具
 */
public class ScreenUtil {

    /**
     * Dp转换成px
     */
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().densityDpi;
        // Adding 0.5 before the int cast rounds to the nearest value when the input is positive.
        // For example, 10dp at 480 dpi gives 10*3+0.5=30.5, which casts to 30.
        return (int) (dpValue * (scale / DisplayMetrics.DENSITY_DEFAULT) + 0.5f);
    }

    /**
     * px转换成Dp
     */
    public static int pxToDp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().densityDpi;
        // This is the inverse conversion. For example, 45px at 480 dpi gives 45*160/480+0.5=15.5,
        // which casts to 15.
        return (int) (pxValue * DisplayMetrics.DENSITY_DEFAULT / scale + 0.5f);
    }

    /**
     * 测量文字宽度
     *
     * @param unitType 尺寸单位。 0表示像素，1表示sp
     */
    public static float measureTextWidth(Context context, String text, int textSize, int unitType) {
        TextPaint textPaint = new TextPaint();
        // A unitType other than 0 or 1 leaves the TextPaint at its default size.
        if (unitType == 1) {
            textPaint.setTextSize(textSize * context.getResources().getDisplayMetrics()
                    .scaledDensity);
        } else if (unitType == 0) {
            textPaint.setTextSize(textSize);
        }
        float textWidth = textPaint.measureText(text);
        return textWidth;
    }

}
