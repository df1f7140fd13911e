/*
 * Result of a delete request: the message ids and the type id are fixed at construction. A delete
 * callback can be attached afterwards and stays null until setDeleteCallBack runs. The list is
 * held by reference, so the caller's later changes to it show here.
 */
package com.alibaba.android.msgassistant.model;

import com.alibaba.android.msgassistant.manager.MsgCenterManager;

import java.util.List;

public class MsgDeletedProcessedData extends BaseProcessedData {
    private List<String> msgIds;
    private String msgTypeId;
    private MsgCenterManager.IDeleteMsgsCallBack deleteCallBack;

    public MsgDeletedProcessedData(List<String> msgIds, String msgTypeId) {
        this.msgIds = msgIds;
        this.msgTypeId = msgTypeId;
    }

    public List<String> getMsgIds() {
        return msgIds;
    }

    public String getMsgTypeId() {
        return msgTypeId;
    }

    public MsgCenterManager.IDeleteMsgsCallBack getDeleteCallBack() {
        return deleteCallBack;
    }

    public void setDeleteCallBack(MsgCenterManager.IDeleteMsgsCallBack deleteCallBack) {
        this.deleteCallBack = deleteCallBack;
    }
}
