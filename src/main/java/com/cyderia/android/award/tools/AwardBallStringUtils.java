/*
 * Builds the styled number line. formatBalls passes one builder to appendBalls twice: first with
 * the primary numbers in red, then with the secondary numbers in blue. appendBalls separates the
 * numbers with spaces and colours only the digits.
 */
package com.cyderia.android.award.tools;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.cyderia.android.award.model.AwardInfo;

import java.util.List;

/**
 * A draw's numbers as one line of text: main numbers red, special numbers blue.
 */
public class AwardBallStringUtils {

    public static SpannableStringBuilder formatBalls(AwardInfo info) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Primary numbers go first. appendBalls uses the builder's length to decide whether a
        // separator is needed, so the blue group continues on the same line after a space.
        appendBalls(builder, info.primaryNumbers, info.type, Color.rgb(0xf4, 0x1e, 0x29));
        appendBalls(builder, info.secondaryNumbers, info.type, Color.rgb(0x1e, 0x7b, 0xf4));
        return builder;
    }

    private static void appendBalls(SpannableStringBuilder builder, List<Integer> numbers, int type, int color) {
        // A null group adds nothing, so a draw without special numbers shows only red.
        if (numbers == null) {
            return;
        }
        for (Integer number : numbers) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            // The span starts after the space, so separators stay uncoloured.
            int start = builder.length();
            // A single digit gets a leading zero only for two-pool types. For type 1, 7 shows as
            // "07"; for type 2 it shows as "7". Negative numbers are never padded.
            if (number >= 0 && number < 10 && LotteryTypeUtils.getBallGroupCount(type) > 1) {
                builder.append('0');
            }
            builder.append(String.valueOf(number));
            builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
