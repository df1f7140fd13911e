/*
 * Holds one lottery draw's data and turns its award-number string into integer lists. Callers set
 * the lottery type and award number first, then call parseNumbers, which picks a fixed-width
 * two-digit splitter by type and fills mainNumbers and extraNumbers. Until then, or for an
 * unhandled type or blank input, both getters return null. getTotalAmount adds up the amounts of
 * the per-type statistics on its first call and caches the result in totalAmount.
 */
package com.cyderia.android.award.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AwardDailyInfo {
    private long lotteryType;
    private long updateTime;
    private String issueName;
    private String drawNumber;
    private String awardNumber;
    private String description;
    private List<AwardTypeStatistic> typeStatistics;
    private ArrayList<Integer> mainNumbers;
    private ArrayList<Integer> extraNumbers;

    // 各奖项数量之和，-1 表示尚未计算
    private int totalAmount = -1;

    /**
     * Returns -1 while typeStatistics is null. The first call with a list sums every amount and
     * keeps the sum, so a list set later does not change the result. Example: amounts 3, 0 and 12
     * give 15.
     */
    public int getTotalAmount() {
        if (totalAmount == -1 && typeStatistics != null) {
            totalAmount = 0;
            for (AwardTypeStatistic statistic : typeStatistics) {
                totalAmount += statistic.getAmount();
            }
        }

        return totalAmount;
    }

    /**
     * The null/empty/"--" guard and unlisted types both leave the lists untouched. Type 1 takes
     * six pairs plus one and type 8 takes five pairs plus two. A malformed string throws
     * NumberFormatException or StringIndexOutOfBoundsException to the caller.
     */
    public void parseNumbers() {
        if (awardNumber == null || awardNumber.length() == 0 || "--".equals(awardNumber)) {
            return;
        }

        switch ((int) lotteryType) {
            case 1:
                parseSixDigitNumbers();
                break;
            case 8:
                parseFiveDigitNumbers();
                break;
            default:
                break;
        }
    }

    private void parseSixDigitNumbers() {
        ArrayList<Integer> mainNos = new ArrayList<Integer>(6);
        ArrayList<Integer> extraNos = new ArrayList<Integer>(1);

        // 逢两位取一个数
        for (int i = 0; i < 6; i++) {
            // Example: "01020304050607" yields main numbers 1, 2, 3, 4, 5, 6 from the first twelve
            // characters and the extra number 7 from the final two.
            mainNos.add(Integer.parseInt(getAwardNumber().substring(i * 2, i * 2 + 2)));
        }

        // 最后一个数
        extraNos.add(Integer.parseInt(getAwardNumber().substring(getAwardNumber().length() - 2)));
        this.mainNumbers = mainNos;
        this.extraNumbers = extraNos;
    }

    private void parseFiveDigitNumbers() {
        // Blank, single-space or "-" input returns early, so neither list is replaced.
        if (TextUtils.isEmpty(awardNumber) || " ".equalsIgnoreCase(awardNumber) || "-".equalsIgnoreCase(awardNumber)) {
            return;
        }

        ArrayList<Integer> mainNos = new ArrayList<Integer>(5);
        ArrayList<Integer> extraNos = new ArrayList<Integer>(2);

        // 逢两位取一个数
        for (int i = 0; i < 5; i++) {
            mainNos.add(Integer.parseInt(awardNumber.substring(i * 2, i * 2 + 2)));
        }

        // 最后两个数
        extraNos.add(Integer.parseInt(awardNumber.substring(awardNumber.length() - 4, awardNumber.length() - 2)));
        extraNos.add(Integer.parseInt(awardNumber.substring(awardNumber.length() - 2)));

        this.mainNumbers = mainNos;
        this.extraNumbers = extraNos;
    }

    public void setLotteryType(long lotteryType) {
        this.lotteryType = lotteryType;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getIssueName() {
        return issueName;
    }

    public void setIssueName(String issueName) {
        this.issueName = issueName;
    }

    public void setDrawNumber(String drawNumber) {
        this.drawNumber = drawNumber;
    }

    public String getAwardNumber() {
        return awardNumber;
    }

    public void setAwardNumber(String awardNumber) {
        this.awardNumber = awardNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<AwardTypeStatistic> getTypeStatistics() {
        return typeStatistics;
    }

    public void setTypeStatistics(List<AwardTypeStatistic> typeStatistics) {
        this.typeStatistics = typeStatistics;
    }

    public ArrayList<Integer> getMainNumbers() {
        return mainNumbers;
    }

    public ArrayList<Integer> getExtraNumbers() {
        return extraNumbers;
    }
}
