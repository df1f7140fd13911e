package com.alibaba.android.msgassistant.model;

import com.alibaba.android.msgassistant.manager.MsgCenterManager;

/**
 * Result of an unread-count query: the count is a boxed Integer and may be null. The callback is
 * optional and stays null until setUnReadCountCallBack is called.
 */
public class MsgUnReadCountProcessedData extends BaseProcessedData {
    private Integer unReadCount;
    private MsgCenterManager.IGetUnReadMsgCountCallBack unReadCountCallBack;

    public MsgUnReadCountProcessedData(Integer unReadCount) {
        this.unReadCount = unReadCount;
    }

    public Integer getUnReadCount() {
        return unReadCount;
    }

    public MsgCenterManager.IGetUnReadMsgCountCallBack getUnReadCountCallBack() {
        return unReadCountCallBack;
    }

    public void setUnReadCountCallBack(MsgCenterManager.IGetUnReadMsgCountCallBack unReadCountCallBack) {
        this.unReadCountCallBack = unReadCountCallBack;
    }
}
