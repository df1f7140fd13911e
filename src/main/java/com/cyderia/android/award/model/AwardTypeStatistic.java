/*
 * Holds a prize type's name, hit count and amount; AwardDailyInfo.getTotalAmount sums the amount
 * of each entry.
 */
package com.cyderia.android.award.model;

public class AwardTypeStatistic {
    private String typeName;
    private int hitCount;
    private int amount;

    public int getHitCount() {
        return hitCount;
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
