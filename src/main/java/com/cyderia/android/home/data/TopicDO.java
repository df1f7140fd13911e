/*
 * Holds one betting topic as a serializable value: its id and instance, title and image, guessing
 * window and award time, result and award states, the viewer's own bet totals, its answer options,
 * and how it is ordered and shown. Every field is read and written through a plain getter and
 * setter pair with no checks, so nulls, negatives and out-of-order times pass through unchanged.
 * TopicInfo wraps one instance and reads its status to tell whether betting is still open.
 * toString prints every field for logs.
 */
package com.cyderia.android.home.data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Description: 投注信息
 */
public class TopicDO implements Serializable {
    /**
     * Fixed at 1 so serialized copies stay readable after compatible field additions; changing or
     * removing a field's type makes older serialized data fail or load wrongly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 是否是分期 或者 自选赛事
     */
    private String isSubject;
    /**
     * 自选赛事游戏id
     */
    private String gameId;
    /**
     * 是否押中
     */
    private String userWinNum;
    /**
     * Creation time kept as a raw long like the other time fields, while luckyNumberTime is a
     * Date, so code comparing them must convert one side first.
     */
    private long gmtCreate;
    /**
     * 专题ID
     */
    private long topicId;
    /**
     * 实例ID
     */
    private int instanceId;
    /**
     * 专题标题
     */
    private String title;
    /**
     * 专题图片url
     */
    private String url;
    /**
     * 专题状态
     */
    private int status;
    /**
     * 专题开始竞猜时间
     */
    private long startTime;
    /**
     * 专题结束竞猜时间
     */
    private long endTime;
    /**
     * 专题开奖时间
     */
    private long openAwardTime;
    /**
     * 专题计奖状态
     */
    private int calStatus;
    /**
     * 专题派奖状态
     */
    private int awardStatus;
    /**
     * 开奖结果ID
     */
    private String luckyNumber;
    /**
     * 开奖时间
     */
    private Date luckyNumberTime;
    /**
     * 开奖结果原因
     */
    private String luckNumberReason;
    /**
     * 开奖结果用户链接URL
     */
    private String luckNumberUrl;
    /**
     * 在所有专题中的排序
     */
    private int orderIndex;
    /**
     * 个人参与人数
     */
    private long userNum;
    /**
     * 个人投注笔数
     */
    private long orderNum;
    /**
     * 个人投注总额
     */
    private long orderFee;
    /**
     * 个人赢取总额
     */
    private long orderWinFee;
    /**
     * 投中该专题的正确人数
     */
    private long winUserNum;
    /**
     * 单注限额
     */
    private long maxBetOfOne;
    /**
     * 选项列表
     */
    private List<TopicAnswer> answerList;
    /**
     * 专题设置
     */
    private String props;
    /**
     * 可见状态
     */
    private int display;
    /**
     * 在某专题中的排序
     */
    private int orderIndexOfSubject;

    /**
     * Stored and returned as given; nothing here ties it to luckyNumber being set.
     */
    public String getLuckNumberReason() {
        return luckNumberReason;
    }

    public void setLuckNumberReason(String luckNumberReason) {
        this.luckNumberReason = luckNumberReason;
    }

    public String getLuckNumberUrl() {
        return luckNumberUrl;
    }

    public void setLuckNumberUrl(String luckNumberUrl) {
        this.luckNumberUrl = luckNumberUrl;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public int getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(int instanceId) {
        this.instanceId = instanceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * No status constants live in this class; TopicInfo.getTopicStatus treats the value 2 as
     * closed and every other value as open for betting.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Kept separate from awardStatus, so a topic can carry a calculation state without any award
     * state; nothing here keeps the two in step.
     */
    public int getCalStatus() {
        return calStatus;
    }

    public void setCalStatus(int calStatus) {
        this.calStatus = calStatus;
    }

    public int getAwardStatus() {
        return awardStatus;
    }

    public void setAwardStatus(int awardStatus) {
        this.awardStatus = awardStatus;
    }

    /**
     * Held as a String rather than a number, so an unset result is null, not zero.
     */
    public String getLuckyNumber() {
        return luckyNumber;
    }

    public void setLuckyNumber(String luckyNumber) {
        this.luckyNumber = luckyNumber;
    }

    public Date getLuckyNumberTime() {
        return luckyNumberTime;
    }

    public void setLuckyNumberTime(Date luckyNumberTime) {
        this.luckyNumberTime = luckyNumberTime;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    /**
     * Every count and amount below is a long with no lower bound here, so zero and negative values
     * both pass through unchanged.
     */
    public long getUserNum() {
        return userNum;
    }

    public void setUserNum(long userNum) {
        this.userNum = userNum;
    }

    public long getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(long orderNum) {
        this.orderNum = orderNum;
    }

    public long getOrderFee() {
        return orderFee;
    }

    public void setOrderFee(long orderFee) {
        this.orderFee = orderFee;
    }

    public long getOrderWinFee() {
        return orderWinFee;
    }

    public void setOrderWinFee(long orderWinFee) {
        this.orderWinFee = orderWinFee;
    }

    public long getWinUserNum() {
        return winUserNum;
    }

    public void setWinUserNum(long winUserNum) {
        this.winUserNum = winUserNum;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this topic; it is null
     * until setAnswerList runs.
     */
    public List<TopicAnswer> getAnswerList() {
        return answerList;
    }

    /**
     * Keeps the caller's list reference rather than a copy; later edits by the caller show up here
     * and in toString.
     */
    public void setAnswerList(List<TopicAnswer> answerList) {
        this.answerList = answerList;
    }

    public String getProps() {
        return props;
    }

    public void setProps(String props) {
        this.props = props;
    }

    /**
     * An int flag whose meaning is decided by callers; this class only stores it.
     */
    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    /**
     * Separate from orderIndex, so a topic can hold one position among all topics and another
     * inside its group, and each is set on its own.
     */
    public int getOrderIndexOfSubject() {
        return orderIndexOfSubject;
    }

    public void setOrderIndexOfSubject(int orderIndexOfSubject) {
        this.orderIndexOfSubject = orderIndexOfSubject;
    }

    /**
     * A String rather than a boolean, so callers must compare its text; null means it was never
     * set.
     */
    public String getIsSubject() {
        return isSubject;
    }

    public void setIsSubject(String isSubject) {
        this.isSubject = isSubject;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    /**
     * Also a String, not a count or flag, despite its numeric-looking name.
     */
    public String getUserWinNum() {
        return userWinNum;
    }

    public void setUserWinNum(String userWinNum) {
        this.userWinNum = userWinNum;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    /**
     * The start, end and award times are set on their own, and nothing checks that start comes
     * before end or that end comes before the award time.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setOpenAwardTime(long openAwardTime) {
        this.openAwardTime = openAwardTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getOpenAwardTime() {
        return openAwardTime;
    }

    /**
     * Stored only; any per-bet limit check happens in callers that read this value.
     */
    public long getMaxBetOfOne() {
        return maxBetOfOne;
    }

    public void setMaxBetOfOne(long maxBetOfOne) {
        this.maxBetOfOne = maxBetOfOne;
    }

    @Override
    public String toString() {
        // Concatenates every field. answerList prints through the list's and TopicAnswer's own
        // toString, so a long option list makes a long log line; null fields print as "null".
        return "TopicDO{" +
                "isSubject='" + isSubject + '\'' +
                ", gameId='" + gameId + '\'' +
                ", userWinNum='" + userWinNum + '\'' +
                ", gmtCreate=" + gmtCreate +
                ", topicId=" + topicId +
                ", instanceId=" + instanceId +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", status=" + status +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", openAwardTime=" + openAwardTime +
                ", calStatus=" + calStatus +
                ", awardStatus=" + awardStatus +
                ", luckyNumber='" + luckyNumber + '\'' +
                ", luckyNumberTime=" + luckyNumberTime +
                ", luckNumberReason='" + luckNumberReason + '\'' +
                ", luckNumberUrl='" + luckNumberUrl + '\'' +
                ", orderIndex=" + orderIndex +
                ", userNum=" + userNum +
                ", orderNum=" + orderNum +
                ", orderFee=" + orderFee +
                ", orderWinFee=" + orderWinFee +
                ", winUserNum=" + winUserNum +
                ", maxBetOfOne=" + maxBetOfOne +
                ", answerList=" + answerList +
                ", props='" + props + '\'' +
                ", display=" + display +
                ", orderIndexOfSubject=" + orderIndexOfSubject +
                '}';
    }
}
