/*
 * Pairs a lose-return activity detail with the lottery event it applies to, and checks whether the
 * pair is complete enough to use. isActivityInfoValid holds the only logic; toString embeds the
 * toString output of both parts.
 */
package com.cyderia.android.home.data;

import com.cyderia.android.base.bonus.LotteryGameEventInfo;

import java.io.Serializable;

/**
 * 竞彩免猜活动信息
 */

public class NeverLoseActivityInfo implements Serializable {
    private static final long serialVersionUID = 5610318970417744375L;

    private LoseReturnActivityDetail loseReturnActivityDetail;//免猜的场次信息
    private LotteryGameEventInfo lotteryGameEventInfo;

    public LoseReturnActivityDetail getLoseReturnActivityDetail() {
        return loseReturnActivityDetail;
    }

    public void setLoseReturnActivityDetail(LoseReturnActivityDetail loseReturnActivityDetail) {
        this.loseReturnActivityDetail = loseReturnActivityDetail;
    }

    public LotteryGameEventInfo getLotteryGameEventInfo() {
        return lotteryGameEventInfo;
    }

    public void setLotteryGameEventInfo(LotteryGameEventInfo lotteryGameEventInfo) {
        this.lotteryGameEventInfo = lotteryGameEventInfo;
    }

    /**
     * Returns true only when both parts are set and the activity id, event id, market id, price
     * and the first selection's sp are all non-null; it checks presence only, not content.
     */
    public boolean isActivityInfoValid() {
        // Checked first so that the chain below can call getters on both parts without its own
        // null test.
        if (loseReturnActivityDetail == null || lotteryGameEventInfo == null) {
            return false;
        }

        // The first market and its first selection are read by index; an empty market or selection
        // list makes the info invalid.
        if (loseReturnActivityDetail.getActivityId() == null
                || loseReturnActivityDetail.getEventId() == null
                || loseReturnActivityDetail.getMarketId() == null
                || lotteryGameEventInfo.getMarkets() == null
                || lotteryGameEventInfo.getMarkets().isEmpty()
                || lotteryGameEventInfo.getMarkets().get(0).getSelections() == null
                || lotteryGameEventInfo.getMarkets().get(0).getSelections().isEmpty()
                || lotteryGameEventInfo.getMarkets().get(0).getSelections().get(0).getSp() == null
                || loseReturnActivityDetail.getPrice() == null) {
            // The || chain short-circuits, so each get(0) runs only after its list has been found
            // non-null and non-empty.
            return false;
        }
        return true;
    }
    /**
     * Output depends on the toString of LoseReturnActivityDetail and LotteryGameEventInfo; null
     * parts print as null.
     */
    @Override
    public String toString() {
        return "NeverLoseActivityInfo{" +
                "loseReturnActivityDetail=" + loseReturnActivityDetail +
                ", lotteryGameEventInfo=" + lotteryGameEventInfo +
                '}';
    }
}
