/*
 * Static entry points into the native BonusAlgorithm library, which is loaded once when the class
 * is initialised. The private constructor prevents instances, and the five methods run their work
 * in native code.
 */
package com.cyderia.android.base.bonus;

public class BonusUtils {

    static {
        System.loadLibrary("BonusAlgorithm");
    }

    private BonusUtils() {
    }

    /**
     * 这个方法是用来找注数
     */
    public static native int set(int t, int n, int[] m, int[] stype, int maxRow, int[] isd, int[] sp, int[] cols, double[] maxRates, double[] minRates, int[] maxStakeCounts);


    /**
     * 销毁计算注数
     */
    public static native int end();


    /**
     * 获取注数的专用方法
     */
    public static native int getStakeCount(int t);

    public static native double getMinPrize(int t, int index, int type);

    public static native  double getMaxPrize(int t, int index, int type);
}
