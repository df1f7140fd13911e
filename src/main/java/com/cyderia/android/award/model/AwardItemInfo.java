/*
 * Holds an item's name, code and begin and end times, filled and read through setters and getters.
 * beginTime has a setter but no getter, so only endTime can be read back.
 */
package com.cyderia.android.award.model;

public class AwardItemInfo {
    private String itemName;
    private String itemCode;
    private long beginTime;
    private long endTime;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
