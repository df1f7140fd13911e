package com.cyderia.android.award.tools;

import android.content.Context;

import com.cyderia.android.award.R;

/**
 * Lottery-type rules of the award screens: which detail screen a lottery id opens, its icon and
 * the art of dice and poker results.
 */
public class Utils {

    /**
     * 1 numbers drawn once a day or less, 2 high-frequency numbers, 3 matches, 4 dice (K3), 0 any
     * other type (the poker draw).
     */
    public static int getLotteryCategory(int type) {
        switch (type) {
            case 1:
            case 2:
            case 6:
            case 7:
            case 8:
            case 11:
            case 13:
            case 14:
            case 15:
            case 17:
            case 18:
            case 22:
            case 101:
            case 102:
            case 103:
                return 1;
            case 25:
            case 32:
            case 33:
            case 34:
            case 104:
            case 105:
            case 106:
                return 2;
            case 16:
            case 20:
            case 21:
            case 24:
                return 3;
            case 26:
            case 31:
                return 4;
            default:
                return 0;
        }
    }

    public static boolean isNormalBallLottery(int type) {
        // True only for category 1, the numbers drawn once a day or less.
        return getLotteryCategory(type) == 1;
    }

    public static int getLotteryIconRes(int type) {
        // Categories 0 and 1 both fall to the default icon.
        switch (getLotteryCategory(type)) {
            case 2:
                return R.drawable.award_icon_gpc;
            case 3:
                return R.drawable.award_icon_match;
            case 4:
                return R.drawable.award_icon_k3;
            default:
                return R.drawable.award_icon_dpc;
        }
    }

    /**
     * The face of one die, drawable award_dice_1 .. award_dice_6.
     */
    public static int getK3ResId(Context context, int number) {
        // getIdentifier returns 0 when no drawable has that name, for example for a number outside
        // 1..6.
        return context.getResources().getIdentifier("award_dice_" + number, "drawable", context.getPackageName());
    }

    /**
     * One poker card, drawable award_poker_&lt;number&gt;; 0 (no image) for a card without art.
     */
    public static int getPokeResId(Context context, int number) {
        // The drawable is looked up by name at run time, so renaming a drawable breaks it without
        // a build error.
        return context.getResources().getIdentifier("award_poker_" + number, "drawable", context.getPackageName());
    }
}
