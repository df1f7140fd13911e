package com.cyderia.android.utils;

import java.math.BigDecimal;

/**
 * 金额等字符串工具
 */
public class StringUitls {

    /**
     * value / divisor as text with at most two decimals and no trailing zeros, e.g. 1500 by 100
     * gives "15" and 199 by 100 gives "1.99".
     */
    public static String divideToString(double value, int divisor) {
        // toPlainString keeps the stripped 1E+3 (1000 by 1) as "1000". A divisor of 0 throws
        // ArithmeticException.
        return BigDecimal.valueOf(value)
                .divide(BigDecimal.valueOf(divisor), 2, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString();
    }
}
