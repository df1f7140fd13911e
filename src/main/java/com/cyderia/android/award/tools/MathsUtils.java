package com.cyderia.android.award.tools;

public class MathsUtils {

    /**
     * 1, -1 or 0 for a positive, negative or zero value.
     */
    public static int signOf(double value) {
        // Math.signum keeps NaN, and casting NaN to int gives 0, so NaN also returns 0.
        return (int) Math.signum(value);
    }
}
