/*
 * Bundles one TopicDO with the server time, total bet and win amounts, an access token and a pay
 * type for one guessing item. getTopicStatus reduces the nested topic's status to one of two
 * constants.
 */
package com.cyderia.android.home.data;

import java.io.Serializable;

/**
 * Description: 竞猜宝模块item对应的数据对象
 */
public class TopicInfo implements Serializable {
    /**
     * The two values getTopicStatus can return; callers compare against these, not against
     * TopicDO's raw status.
     */
    public static final int STATUS_BETTING = 10000;
    public static final int STATUS_CLOSED = 10030;

    private static final long serialVersionUID = 1L;
    /**
     * 系统时间
     */
    private long sysDate;

    /**
     * 投注总额
     */
    private long totalFee;
    /**
     * 总赢取额
     */
    private long totalWinFee;
    /**
     * 竞猜专题DO
     */
    private TopicDO topicDO;
    private String accessToken;
    /**
     * 支付方式
     */
    private String payType;

    public long getSysDate() {
        return sysDate;
    }

    public void setSysDate(long sysDate) {
        this.sysDate = sysDate;
    }

    public long getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(long totalFee) {
        this.totalFee = totalFee;
    }

    public long getTotalWinFee() {
        return totalWinFee;
    }

    public void setTotalWinFee(long totalWinFee) {
        this.totalWinFee = totalWinFee;
    }

    public TopicDO getTopicDO() {
        return topicDO;
    }

    public void setTopicDO(TopicDO topicDO) {
        this.topicDO = topicDO;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * Null topicInfo gives STATUS_CLOSED, a raw status of 2 gives STATUS_CLOSED, and any other
     * status, such as 0, gives STATUS_BETTING. A non-null topicInfo must carry a TopicDO, since
     * its status is read without a check.
     */
    public static int getTopicStatus(final TopicInfo topicInfo) {
        if (topicInfo != null && topicInfo.getTopicDO().getStatus() != 2) {
            return STATUS_BETTING;
        }
        return STATUS_CLOSED;
    }
}
