/*
 * Requests a message-center backend must serve: type lists, unread counts, paged or unread message
 * lists, marking a message read, clearing a type and deleting messages. Every method returns void,
 * so results cannot come back as return values.
 */
package com.alibaba.android.msgassistant.proxy;

import com.alibaba.android.msgassistant.model.BaseMsg;

import java.util.List;

public interface IMsgCenterProxy {
    void pullMsgTypeList();
    void pullUnReadMsgsCount(String msgTypeId);
    void pullMsgList(String msgTypeId, int pageSize);
    void pullMsgList(String msgTypeId, int page, int pageSize);
    void pullAllUnReadMsgList(String msgTypeId);
    void pullUnReadMsgList(String msgTypeId);
    void pullHasUnReadMsgsMsgTypeList();
    void setMsgIsRead(BaseMsg baseMsg);
    void clearMsgList(String msgTypeId);
    void deleteMsgs(String msgTypeId, List<String> msgIds);
}
