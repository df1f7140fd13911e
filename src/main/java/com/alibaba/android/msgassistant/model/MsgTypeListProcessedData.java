package com.alibaba.android.msgassistant.model;

import java.util.List;

/**
 * One batch of message-type summaries with a hasMore flag fixed at construction; setMsgTypes can
 * swap the list, and the list is kept by reference.
 */
public class MsgTypeListProcessedData extends BaseProcessedData {
    private List<? extends BaseMsgTypeInfo> msgTypes;
    private boolean hasMore;

    public boolean getHasMore() {
        return hasMore;
    }

    public List<? extends BaseMsgTypeInfo> getMsgTypes() {
        return msgTypes;
    }

    public void setMsgTypes(List<? extends BaseMsgTypeInfo> msgTypes) {
        this.msgTypes = msgTypes;
    }


    public MsgTypeListProcessedData(List<? extends BaseMsgTypeInfo> msgTypes, boolean hasMore) {
        this.msgTypes = msgTypes;
        this.hasMore = hasMore;
    }

}
