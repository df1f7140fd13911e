/*
 * Plain data holder in which every value, including the ids, the begin time, the price and the
 * counts, is kept as a String, so any numeric or date parsing is left to the code that reads it.
 * It nests one TrumpDetail for the promised product. The accessors only store and return
 * references, with no validation and no defaults.
 */
package com.cyderia.android.home.data;

import java.io.Serializable;

/**
 * Never-lose activity: the match market it runs on, its bet price and the product it promises.
 */
public class LoseReturnActivityDetail implements Serializable {

    private String activityId;
    private String activityName;
    /**
     * No format is enforced here; the string is stored exactly as set.
     */
    private String beginTime;
    private String eventId;
    private String marketId;
    /**
     * price, excess, productNum and recharge are all text. Callers must parse them and handle null
     * or non-numeric values themselves.
     */
    private String price;
    private String excess;
    private String productNum;
    private String recharge;
    /**
     * Null unless it has been set. The getter returns the same reference, so changes made through
     * getTrumpDetail() show up in this object.
     */
    private TrumpDetail trumpDetail;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getExcess() {
        return excess;
    }

    public void setExcess(String excess) {
        this.excess = excess;
    }

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public String getRecharge() {
        return recharge;
    }

    public void setRecharge(String recharge) {
        this.recharge = recharge;
    }

    public TrumpDetail getTrumpDetail() {
        return trumpDetail;
    }

    public void setTrumpDetail(TrumpDetail trumpDetail) {
        this.trumpDetail = trumpDetail;
    }
}
