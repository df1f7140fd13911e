/*
 * Serializable summary of one message type; unReadMsgCount is a boxed Integer, so it can be null.
 */
package com.alibaba.android.msgassistant.model;

import java.io.Serializable;

public class BaseMsgTypeInfo implements Serializable {

    private static final long serialVersionUID = -34459156912229793L;

    // 类型id
    public String msgTypeId;
    // 时间内容标题
    public String msgTime;
    // 类别内容
    public String content;
    // 未读消息数
    public Integer unReadMsgCount;

}
