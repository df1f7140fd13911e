/*
 * Serializable record of one answer to a topic: ids, a flag, content text, order and fee totals, a
 * user count, an sp string, orientation, creation and change times as text, game and instance ids,
 * and a column. It has only getters and setters, with no validation and no equals or hashCode of
 * its own, so instances compare by identity.
 */
package com.cyderia.android.home.data;

import java.io.Serializable;

/**
 * 答案详情
 */
public class TopicAnswer implements Serializable {


    /**
     * Fixed at 1; changing it makes instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * answerId and topicId are longs while gameId and instanceId are Strings; the setters store
     * any value unchecked, including 0 or negatives.
     */
    private long answerId;
    private long topicId;
    private int flag;
    private String content;
    private int orderNum;
    /**
     * Fees use long and counts use int; nothing here bounds, checks or sums them.
     */
    private long orderFee;
    private long orderWinFee;
    private int userNum;
    /**
     * sp is kept as text, unlike the numeric fee fields, so a reader that needs a number must
     * parse it.
     */
    private String sp;
    private int orientation;
    /**
     * Both timestamps are plain strings, with no parsing or format check.
     */
    private String gmtModified;
    private String gmtCreate;
    private String gameId;
    private String instanceId;
    private int column;

    public long getAnswerId() {
        return answerId;
    }

    public void setAnswerId(long pAnswerId) {
        answerId = pAnswerId;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long pTopicId) {
        topicId = pTopicId;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int pFlag) {
        flag = pFlag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String pContent) {
        content = pContent;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int pOrderNum) {
        orderNum = pOrderNum;
    }

    public long getOrderFee() {
        return orderFee;
    }

    public void setOrderFee(long pOrderFee) {
        orderFee = pOrderFee;
    }

    public long getOrderWinFee() {
        return orderWinFee;
    }

    public void setOrderWinFee(long pOrderWinFee) {
        orderWinFee = pOrderWinFee;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int pUserNum) {
        userNum = pUserNum;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String pSp) {
        sp = pSp;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int pOrientation) {
        orientation = pOrientation;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(String pGmtModified) {
        gmtModified = pGmtModified;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String pGameId) {
        gameId = pGameId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String pInstanceId) {
        instanceId = pInstanceId;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String pGmtCreate) {
        gmtCreate = pGmtCreate;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int pColumn) {
        column = pColumn;
    }

}
