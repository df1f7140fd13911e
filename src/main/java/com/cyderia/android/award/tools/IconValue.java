package com.cyderia.android.award.tools;

/**
 * The characters that stand for the digits 0..9 in the award icons.
 */
public class IconValue {

    private static final String DIGITS = "0123456789";

    /**
     * The offset must be 0..9; substring throws StringIndexOutOfBoundsException for any other
     * value.
     */
    public static String getStringByOffset(int offset) {
        return DIGITS.substring(offset, offset + 1);
    }
}
