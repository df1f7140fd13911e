package com.alibaba.android.msgassistant.model;

import com.alibaba.android.msgassistant.manager.MsgCenterManager;

/**
 * Result of clearing one message type's list: the type id is fixed by the constructor, and the
 * clear callback stays null until setClearCallBack is called.
 */
public class MsgListClearedProcessedData extends BaseProcessedData {
    private String msgTypeId;
    private MsgCenterManager.IClearMsgListCallBack clearCallBack;

    public MsgCenterManager.IClearMsgListCallBack getClearCallBack() {
        return clearCallBack;
    }

    public void setClearCallBack(MsgCenterManager.IClearMsgListCallBack clearCallBack) {
        this.clearCallBack = clearCallBack;
    }

    public MsgListClearedProcessedData(String msgTypeId) {
        this.msgTypeId = msgTypeId;
    }

    public String getMsgTypeId() {
        return msgTypeId;
    }
}
