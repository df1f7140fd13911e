package com.cyderia.android.award.tools;

import com.cyderia.android.award.R;

/**
 * Names, ball groups and issue numbers of the lottery types.
 */
public class LotteryTypeUtils {

    public static int getLotteryNameRes(int type) {
        switch (type) {
            case 1:
                return R.string.award_lottery_ssq;
            case 2:
                return R.string.award_lottery_3d;
            case 6:
                return R.string.award_lottery_pl3;
            case 7:
                return R.string.award_lottery_qlc;
            case 8:
                return R.string.award_lottery_dlt;
            case 13:
                return R.string.award_lottery_qxc;
            case 16:
                return R.string.award_lottery_zqdc;
            case 18:
                return R.string.award_lottery_pl5;
            case 20:
                return R.string.award_lottery_jclq;
            case 21:
                return R.string.award_lottery_jczq;
            case 22:
                return R.string.award_lottery_15x5;
            case 24:
                return R.string.award_lottery_sfc;
            // Both dice types (26, 31) share one name.
            case 26:
            case 31:
                return R.string.award_lottery_k3;
            // Any unlisted type, including 0 when no type came in, gets the generic name.
            default:
                return R.string.award_lottery_other;
        }
    }

    /**
     * Two for the lotteries drawn from a main and a special pool (their balls are two digits),
     * one for the rest.
     */
    public static int getBallGroupCount(int type) {
        switch (type) {
            case 1:
            case 7:
            case 8:
            case 11:
            case 101:
                return 2;
            default:
                return 1;
        }
    }

    /**
     * High-frequency and dice issues start with their yyyyMMdd day; the day is dropped, as the
     * screens show it apart. Other issue numbers are shown whole.
     */
    public static String trimOpenNumber(int type, String issue) {
        int category = Utils.getLotteryCategory(type);
        // Only high-frequency (2) and dice (4) issues are cut. An issue of 8 characters or fewer
        // is returned whole.
        if (issue != null && (category == 2 || category == 4) && issue.length() > 8) {
            // Eight day digits followed by "-023" give "023"; eight digits followed by "023" also
            // give "023".
            String tail = issue.substring(8);
            return tail.startsWith("-") ? tail.substring(1) : tail;
        }
        return issue;
    }
}
