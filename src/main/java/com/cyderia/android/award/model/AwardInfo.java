/*
 * A public-field model for one lottery result, built by create, which copies the identifying
 * strings and, when the award number is non-empty, hands it to parseNumbers. parseNumbers chooses
 * a splitter by the integer type code. Each splitter reads a fixed layout (two-digit pairs, single
 * digits at even offsets, comma fields, the digits of one integer, or digits plus a name after a
 * colon) and writes primaryNumbers, and for some layouts secondaryNumbers or tertiaryNumbers.
 * Lists a splitter does not write stay null, as do all three for type codes the switch does not
 * list. Parse errors are not caught and reach the caller of create.
 */
package com.cyderia.android.award.model;

import android.text.TextUtils;

import java.util.ArrayList;

public class AwardInfo {
    public int type;

    public String awardCode;
    public String awardDate;
    public String awardNumber;
    public String issueId;
    public String issueNumber;
    public String lotteryName;
    public String summary;
    public String detail;
    public String remark;
    // main
    public ArrayList<Integer> primaryNumbers;
    // extra
    public ArrayList<Integer> secondaryNumbers;
    public ArrayList<Integer> tertiaryNumbers;

    public String displayName;

    public String timeText;


    /**
     * Lookup string for parseZodiacNumbers: the text after the colon is stored as its character
     * index in this string.
     */
    public static String zodiacNames = "鼠牛虎兔龙蛇马羊猴鸡狗猪";


    public String secondaryName;

    // match lotteries: matches of the day, under way, with results, and the hot match
    public String matchCount;
    public String ongoingCount;
    public String openedCount;
    public String hotMatch;
    /**
     * Create a new award from text info.
     */
    public static AwardInfo create(int type, String issueId, String lotteryName, String awardNumber,
            String summary) {
        AwardInfo info = new AwardInfo();

        info.type = type;
        info.issueId = issueId;
        info.lotteryName = lotteryName;
        // The summary argument is stored in timeText; the summary field itself stays null.
        info.timeText = summary;

        // A null or empty awardNumber skips parsing and leaves all three number lists null.
        if (awardNumber == null || awardNumber.length() < 1) {
            return info;
        }

        parseNumbers(info, awardNumber);
        return info;
    }


    // 开奖号码解析
    public static void parseNumbers(AwardInfo awardInfo, String awardNumber) {
        // Several codes share a splitter: 14, 17, 102 and 103 read single digits, seven codes read
        // spaced pairs, and 26 and 31 both read comma triples. Unlisted codes fall to default and
        // change nothing.
        switch (awardInfo.type) {
            case 1:
                parseSixPairs(awardInfo, awardNumber);
                break;
            case 2:
                parseThreeDigits(awardInfo, awardNumber);
                break;
            case 6:
                parseThreeDigitsSecond(awardInfo, awardNumber);
                break;
            case 7:
                parseSevenPairs(awardInfo, awardNumber);
                break;
            case 8:
                parseFivePairsAndTwo(awardInfo, awardNumber);
                break;
            case 11:
                parseThirteenWithStar(awardInfo, awardNumber);
                break;
            case 13:
                parseSixSingles(awardInfo, awardNumber);
                break;
            case 14:
            case 17:
            case 102:
            case 103:
                parseSingleDigits(awardInfo, awardNumber);
                break;
            case 15:
                parseCommaFive(awardInfo, awardNumber);
                break;
            case 18:
                parseFiveDigits(awardInfo, awardNumber);
                break;
            case 22:
                parseFivePairs(awardInfo, awardNumber);
                break;
            case 25:
            case 32:
            case 33:
            case 34:
            case 104:
            case 105:
            case 106:
                parseFiveSpacedPairs(awardInfo, awardNumber);
                break;
            case 26:
                parseCommaTriple(awardInfo, awardNumber);
                break;
            case 30:
                parseTripleDigits(awardInfo, awardNumber);
                break;
            case 31:
                parseCommaTriple(awardInfo, awardNumber);
                break;
            case 101:
                parseZodiacNumbers(awardInfo, awardNumber);
                break;
            default:
                break;
        }
    }

    private static void parseZodiacNumbers(AwardInfo awardInfo, String awardNumber) {
        ArrayList<Integer> number = new ArrayList<Integer>();
        String[] words = awardNumber.split(":");
        char[] wordNumbers = words[0].toCharArray();// 冒号前的每位数字
        for (char wordNumber : wordNumbers) {
            // Subtracting 48, the code of '0', turns each digit character into its value, so "305"
            // gives 3, 0, 5. A non-digit character yields some other integer rather than an error.
            number.add(wordNumber - 48);
        }
        awardInfo.primaryNumbers = number;

        // 冒号后为生肖
        ArrayList<Integer> znumber = new ArrayList<Integer>();
        // indexOf gives -1 when the text after the colon is not found in zodiacNames. A string
        // without a colon has no words[1] and throws ArrayIndexOutOfBoundsException.
        znumber.add(zodiacNames.indexOf(words[1]));
        awardInfo.secondaryNumbers = znumber;
    }

    /**
     * Reads three two-digit pairs from the first six characters into tertiaryNumbers only;
     * primaryNumbers is left as it was. Example: "010203" gives 1, 2, 3.
     */
    private static void parseTripleDigits(AwardInfo awardInfo, String awardNumber) {
        ArrayList<Integer> numbers = new ArrayList<Integer>(3);

        int first = Integer.parseInt(awardNumber.substring(0, 2));
        int second = Integer.parseInt(awardNumber.substring(2, 4));
        int third = Integer.parseInt(awardNumber.substring(4, 6));

        numbers.add(first);
        numbers.add(second);
        numbers.add(third);

        awardInfo.tertiaryNumbers = numbers;
    }

    /**
     * Needs at least three comma-separated integer fields. Extra fields are ignored, fewer throw
     * ArrayIndexOutOfBoundsException, and Integer.parseInt rejects fields with surrounding spaces.
     * Example: "3,1,6" gives 3, 1, 6.
     */
    private static void parseCommaTriple(AwardInfo awardInfo, String awardNumber) {
        ArrayList<Integer> numbers = new ArrayList<Integer>(3);

        String[] words = awardNumber.split(",");
        int first = Integer.parseInt(words[0]);
        int second = Integer.parseInt(words[1]);
        int third = Integer.parseInt(words[2]);

        numbers.add(first);
        numbers.add(second);
        numbers.add(third);

        awardInfo.primaryNumbers = numbers;
    }

    private static void parseSixPairs(AwardInfo awardInfo, String awardNumber) {
        ArrayList<Integer> numbers = new ArrayList<Integer>(6);
        ArrayList<Integer> znumbers = new ArrayList<Integer>(1);
        // 逢两位取一个数
        for (int i = 0; i < 6; i++) {
            numbers.add(Integer.parseInt(awardNumber.substring(i * 2, i * 2 + 2)));
        }
        // The single secondary number is taken from the last two characters. Example:
        // "01020304050607" gives primary 1 to 6 and secondary 7.
        znumbers.add(Integer.parseInt(awardNumber.substring(awardNumber.length() - 2)));

        awardInfo.primaryNumbers = numbers;
        awardInfo.secondaryNumbers = znumbers;
    }

    private static void parseFivePairsAndTwo(AwardInfo awardInfo, String awardNumber) {
        // create only rejects empty strings, so a single space or "-" reaching this layout is
        // stopped here, leaving both lists unset.
        if (TextUtils.isEmpty(awardNumber) || " ".equalsIgnoreCase(awardNumber) || "-".equalsIgnoreCase(awardNumber)) {
            return;
        }

        ArrayList<Integer> numbers = new ArrayList<Integer>(5);
        ArrayList<Integer> znumbers = new ArrayList<Integer>(2);

        // 逢两位取一个数
        for (int i = 0; i < 5; i++) {
            numbers.add(Integer.parseInt(awardNumber.substring(i * 2, i * 2 + 2)));
        }
        // 最后两个数
        znumbers.add(Integer.parseInt(awardNumber.substring(awardNumber.length() - 4, awardNumber.length() - 2)));
        znumbers.add(Integer.parseInt(awardNumber.substring(awardNumber.length() - 2)));

        awardInfo.primaryNumbers = numbers;
        awardInfo.secondaryNumbers = znumbers;
    }

    private static void parseThreeDigits(AwardInfo awardInfo, String awardNumber) {
        ArrayList<Integer> numbers = new ArrayList<Integer>(3);

        // Digits come from arithmetic on the parsed integer, so leading zeros survive: "085"
        // parses to 85 and yields 0, 8, 5. A value above 999 makes the first element larger than
        // 9.
        int number = Integer.parseInt(awardNumber);
        int b = (number / 100);
        int s = (number / 10) % 10;
        int g = number % 10;

        numbers.add(b);
        numbers.add(s);
        numbers.add(g);

        awardInfo.primaryNumbers = numbers;

    }

    private static void parseSevenPairs(AwardInfo awardInfo, String awardNumber) {
        ArrayList<Integer> numbers = new ArrayList<Integer>(7);
        ArrayList<Integer> znumbers = new ArrayList<Integer>(1);

        // Seven pairs come from the first fourteen characters and the final two characters become
        // the secondary number. Example: "0102030405060708" gives 1 to 7 and 8.
        for (int i = 0; i < 7; i++) {
            numbers.add(Integer.parseInt(awardNumber.substring(i * 2, i * 2 + 2)));
        }
        znumbers.add(Integer.parseInt(awardNumber.substring(awardNumber.length() - 2)));

        awardInfo.primaryNumbers = numbers;
        awardInfo.secondaryNumbers = znumbers;
    }

    private static void parseSingleDigits(AwardInfo awardInfo, String awardNumber) {
        ArrayList<Integer> numbers = new ArrayList<Integer>(7);

        // Reads characters 0, 2, 4 and 6, so one separator character is expected between digits,
        // then the last character as the fifth number. Example: "1,2,3,4,5" gives 1, 2, 3, 4, 5.
        for (int i = 0; i < 4; i++) {
            numbers.add(Integer.parseInt(awardNumber.substring(i * 2, i * 2 + 1)));
        }
        numbers.add(Integer.parseInt(awardNumber.substring(awardNumber.length() - 1)));

        awardInfo.primaryNumbers = numbers;
    }

    private static void parseCommaFive(AwardInfo awardInfo, String awardNumber) {
        ArrayList<Integer> numbers = new ArrayList<Integer>(5);

        for (int i = 0; i < 5; i++) {
            // The string is split again on each pass. Five fields are required, or
            // ArrayIndexOutOfBoundsException is thrown.
            numbers.add(Integer.parseInt(awardNumber.split(",")[i]));
        }

        awardInfo.primaryNumbers = numbers;
    }

    private static void parseSixSingles(AwardInfo awardInfo, String awardNumber) {
        ArrayList<Integer> numbers = new ArrayList<Integer>(7);

        // Same layout as parseSingleDigits with six leading digits instead of four. Example:
        // "1,2,3,4,5,6,7" gives 1 to 7.
        for (int i = 0; i < 6; i++) {
            numbers.add(Integer.parseInt(awardNumber.substring(i * 2, i * 2 + 1)));
        }
        numbers.add(Integer.parseInt(awardNumber.substring(awardNumber.length() - 1)));

        awardInfo.primaryNumbers = numbers;
    }

    private static void parseThreeDigitsSecond(AwardInfo awardInfo, String awardNumber) {
        ArrayList<Integer> numbers = new ArrayList<Integer>(3);

        // Same arithmetic as parseThreeDigits. Example: "907" gives 9, 0, 7.
        int number = Integer.parseInt(awardNumber);
        int b = (number / 100);
        int s = (number / 10) % 10;
        int g = number % 10;

        numbers.add(b);
        numbers.add(s);
        numbers.add(g);

        awardInfo.primaryNumbers = numbers;
    }

    private static void parseFiveDigits(AwardInfo awardInfo, String awardNumber) {
        ArrayList<Integer> numbers = new ArrayList<Integer>(3);

        // Splits into five digits by division, most significant first. Example: "04521" parses to
        // 4521 and gives 0, 4, 5, 2, 1.
        int number = Integer.parseInt(awardNumber);
        int k5 = (number / 10000);
        int w5 = (number / 1000) % 10;
        int q5 = (number / 100) % 10;
        int b5 = (number / 10) % 10;
        int g5 = number % 10;

        numbers.add(k5);
        numbers.add(w5);
        numbers.add(q5);
        numbers.add(b5);
        numbers.add(g5);

        awardInfo.primaryNumbers = numbers;
    }

    private static void parseThirteenWithStar(AwardInfo awardInfo, String awardNumber) {
        ArrayList<Integer> numbers = new ArrayList<Integer>(14);

        // Takes thirteen single characters at even offsets, storing "*" as -1, then the last
        // character as a fourteenth number. A 27-character string of digits or stars separated by
        // single characters fits this layout.
        for (int i = 0; i < 13; i++) {
            String strNo = awardNumber.substring(i * 2, i * 2 + 1);
            if ("*".equalsIgnoreCase(strNo)) {
                numbers.add(-1);
            } else {
                numbers.add(Integer.parseInt(strNo));
            }
        }
        numbers.add(Integer.parseInt(awardNumber.substring(awardNumber.length() - 1)));

        awardInfo.primaryNumbers = numbers;
    }

    private static void parseFivePairs(AwardInfo awardInfo, String awardNumber) {
        ArrayList<Integer> numbers = new ArrayList<Integer>(5);

        for (int i = 0; i < 5; i++) {
            // Five two-digit pairs from the first ten characters, with no secondary list. Example:
            // "0102030405" gives 1 to 5.
            numbers.add(Integer.parseInt(awardNumber.substring(i * 2, i * 2 + 2)));
        }

        awardInfo.primaryNumbers = numbers;
    }

    private static void parseFiveSpacedPairs(AwardInfo awardInfo, String awardNumber) {
        ArrayList<Integer> numbers = new ArrayList<Integer>(5);

        // 每三位取前两位作为一个数
        for (int i = 0; i < 5; i++) {
            // Example: "01 02 03 04 05" gives 1, 2, 3, 4, 5; the third character of each group is
            // skipped.
            numbers.add(Integer.parseInt(awardNumber.substring(i * 3, i * 3 + 2)));
        }

        awardInfo.primaryNumbers = numbers;
    }

}
