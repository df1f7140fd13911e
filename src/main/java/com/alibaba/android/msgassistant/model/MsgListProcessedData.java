package com.alibaba.android.msgassistant.model;

import java.util.List;

/**
 * One batch of messages with a hasMore flag; setMsgs can replace the list, but hasMore stays as
 * set by the constructor.
 */
public class MsgListProcessedData extends BaseProcessedData {
    private List<? extends BaseMsg> msgs;
    private boolean hasMore;

    public boolean getHasMore() {
        return hasMore;
    }

    public MsgListProcessedData(List<? extends BaseMsg> msgs, boolean hasMore) {
        this.msgs = msgs;
        this.hasMore = hasMore;
    }

    public List<? extends BaseMsg> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<? extends BaseMsg> msgs) {
        this.msgs = msgs;
    }

}
