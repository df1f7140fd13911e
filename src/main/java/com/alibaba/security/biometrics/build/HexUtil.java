/*
 * Converts between byte arrays and lowercase hexadecimal text, with two characters per byte, and
 * provides a null-or-whitespace string check.
 */
package com.alibaba.security.biometrics.build;

public class HexUtil {

    public static String text = "";

    private static final String hexDigits[] = { "0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

    /**
     * The digit's position in the lowercase digit string is its 4-bit value, for example 'c' gives
     * 12. Callers lowercase their input first.
     */
    private static byte hexCharToNibble(char ch) {
        return (byte) "0123456789abcdef".indexOf(ch);
    }

    /**
     * Returns null for a null array and "" for an empty one.
     */
    public static String bytesToHex(byte[] b) {

        if (b == null) {
            return null;
        }
        String resultString = null;
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            int bIntValue = b[i];
            // Java bytes are signed, so adding 256 maps -128..-1 onto 128..255. For example,
            // (byte) -1 becomes 255, which splits into 15 and 15 and gives "ff".
            if (bIntValue < 0) {
                bIntValue = 256 + bIntValue;
            }
            int bIntVLeft = bIntValue / 16;
            int bIntVRight = bIntValue % 16;
            resultSb.append(hexDigits[bIntVLeft]).append(hexDigits[bIntVRight]);
        }
        resultString = resultSb.toString();
        return resultString;
    }

    /**
     * True for null, "" and strings made only of whitespace.
     */
    public static boolean isBlank(String string) {
        if (null == string || "".equals(string.trim())) {
            return true;
        }
        return false;
    }

    /**
     * Null or empty input returns null. Input is lowercased so "A1" is accepted, and an odd
     * trailing character is dropped because the length is halved with integer division.
     */
    public static byte[] hexToBytes(final String hexString) {
        byte[] bytes = null;
        if (hexString == null || hexString.equals("")) {
            return bytes;
        }

        String hex = hexString.toLowerCase();
        int len = (hex.length() / 2);

        char[] sourceChars = hex.toCharArray();
        bytes = new byte[len];

        int iHighNibble;
        int iLowNibble;

        // 一次取两个字符，
        for (int i = 0; i < bytes.length; i++) {
            iHighNibble = (int) hexCharToNibble(sourceChars[i * 2]);
            iLowNibble = (int) hexCharToNibble(sourceChars[i * 2 + 1]);
            // For example, 'a' then '1' gives (10 << 4) | 1 = 161, which is stored as the signed
            // byte -95.
            bytes[i] = (byte) ((iHighNibble << 4) | iLowNibble);
        }

        return bytes;
    }

}
