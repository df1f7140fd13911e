/*
 * Builds a SpannableString from the text and colours the ranges described by ColorType entries.
 * Each entry gives a start offset, a length and a colour.
 */
package com.cyderia.android.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

/**
 * 改变字符串颜色(span)
 */
public class SpannableUtil {
    public static SpannableString colorize(String content, ColorType... colorTypes) {
        SpannableString spannableString = new SpannableString(content);
        for (ColorType colorType : colorTypes) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorType.color);
            // The end index is start plus length and is exclusive, so start 2 with length 3
            // colours characters 2 to 4. A range outside the text makes setSpan throw.
            // EXCLUSIVE_EXCLUSIVE means text inserted at either edge is not coloured.
            spannableString.setSpan(colorSpan, colorType.start, colorType.start + colorType.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    public static class ColorType {
        int start;
        int length;
        int color;

        public ColorType(int start, int length, int color) {
            this.start = start;
            this.length = length;
            this.color = color;
        }
    }
}
