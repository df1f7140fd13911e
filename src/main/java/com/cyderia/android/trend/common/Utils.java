/*
 * Static lookups for the trend views: a table from chart type to lottery type, a reader for the
 * chart_type XML attribute, and a table from icon resource strings to drawable ids.
 */
package com.cyderia.android.trend.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.cyderia.android.trend.R;

public class Utils {

    /**
     * Maps a chart type to its lottery type; unknown chart types fall back to 1.
     */
    public static int getLotteryType(int chartType) {
        // Starts at 1, so any unlisted chart type maps to 1. That includes the -1 that
        // getChartType returns when the attribute is missing.
        int lotteryType = 1;
        // For example, chart type 4 gives 26, the type KuaisanDataInfo's no-argument constructor
        // uses, and chart type 1 gives 8, the type StakeInfo15X5 uses.
        switch(chartType) {
            case 1:
                lotteryType = 8;
                break;
            case 2:
                lotteryType = 22;
                break;
            case 3:
                lotteryType = 7;
                break;
            case 4:
                lotteryType = 26;
                break;
            case 5:
                lotteryType = 31;
                break;
            case 6:
                lotteryType = 13;
                break;
            case 7:
                lotteryType = 18;
                break;
            case 8:
                lotteryType = 6;
                break;
            case 9:
                lotteryType = 2;
                break;
        }
        return lotteryType;
    }

    // 在 xml 文件中获取配置信息
    public static int getChartType(Context context, AttributeSet attrs) {
        // A single-entry array, so the attribute's value is read from index 0 of the TypedArray.
        int[] attrsArray = new int[] { R.attr.chart_type};
        TypedArray ta = context.obtainStyledAttributes(attrs, attrsArray);
        int chartType = ta.getInt(0, -1); // 默认值是 -1
        // The TypedArray is returned to the system here and must not be read afterwards.
        ta.recycle();
        return chartType;
    }

    public static int getLotteryIconRes(String iconStr) {
        // The loading drawable is returned for null and for any string not matched below.
        int res = R.drawable.ic_home_loading_1;
        if (iconStr == null) {
            return res;
        }

        // Matching uses exact string equality, so a different query suffix or letter case falls
        // through to the loading drawable.
        if ("tbcp://resources.cp/icon_ssq?type=png".equals(iconStr)) {
            res = R.drawable.ic_lottery_ssq;
        } else if ("tbcp://resources.cp/icon_dlt?type=png".equals(iconStr)) {
            res = R.drawable.ic_lottery_dlt;
        } else if ("tbcp://resources.cp/icon_qlc?type=png".equals(iconStr)) {
            res = R.drawable.ic_lottery_qlc;
        } else if ("tbcp://resources.cp/icon_15x5?type=png".equals(iconStr)) {
            res = R.drawable.ic_lottery_15x5;
        } else if ("tbcp://resources.cp/icon_k3?type=png".equals(iconStr)) {
            res = R.drawable.ic_lottery_k3;
        } else if ("tbcp://resources.cp/icon_ahk3?type=png".equals(iconStr)) {
            // Two different icon strings share the same k3 drawable.
            res = R.drawable.ic_lottery_k3;
        } else if ("tbcp://resources.cp/icon_qxc?type=png".equals(iconStr)) {
            res = R.drawable.ic_lottery_qxc;
        } else if ("tbcp://resources.cp/icon_pl5?type=png".equals(iconStr)) {
            res = R.drawable.ic_lottery_pl5;
        } else if ("tbcp://resources.cp/icon_pl3?type=png".equals(iconStr)) {
            res = R.drawable.ic_lottery_pl3;
        } else if ("tbcp://resources.cp/icon_3d?type=png".equals(iconStr)) {
            res = R.drawable.ic_lottery_3d;
        }

        return res;
    }

}
