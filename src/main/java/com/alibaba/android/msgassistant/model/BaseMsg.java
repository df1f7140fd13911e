/*
 * Serializable record for one message: id, content, time, read flag and the id of the type it
 * belongs to.
 */
package com.alibaba.android.msgassistant.model;

import android.text.TextUtils;

import java.io.Serializable;

public class BaseMsg implements Serializable {

    private static final long serialVersionUID = -34459156912229593L;

    // 消息id
    public String msgCode;
    // 消息内容
    public String content;
    // 消息时间
    public String msgTime;
    // 是否已读
    public boolean msgIsRead;
    // 所属类型id
    public String msgTypeId;

    @Override
    public String toString() {
        // Null or empty content prints as "" rather than "null".
        return !TextUtils.isEmpty(content) ? content : "";
    }

}
