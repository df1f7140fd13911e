/*
 * Adds public fields for values taken from a message's URL and for comment and type identifiers to
 * the inherited push-message model, and prints its state for logging. Nothing in this class fills
 * these fields, so callers must assign them.
 */
package com.cyderia.android.agoo.model;

import com.alibaba.android.msgassistant.model.AgooMessage;

public class BwAgooMessage extends AgooMessage {
    private static final long serialVersionUID = -8834459156682229593L;
    public String urlIssue;//期号
    public String urlLotteryTypeId;//彩种
    public String urlOutOrderType;//out type
    public String urlTtid;//渠道
    public long urlOrderId;//order id
    public int urlTag;//tag

    public String commentId;//评论id
    public String messageType;
    public String msgCode;
    public String messagTypeId;

    @Override
    public String toString() {
        // The string covers the inherited fields and the url fields only; commentId, messageType,
        // msgCode and messagTypeId are not printed.
        return "CpAgooMessage [msgType=" + msgType + ", msgId=" + msgId
                + ", msgBody=" + msgBody + ", msgNotifycation=" + msgNotify
                + ", msgSource=" + msgSource + ", bodySound=" + bodySound
                + ", bodyText=" + bodyText + ", bodyTicker=" + bodyTicker
                + ", bodyTitle=" + bodyTitle + ", bodyUrl=" + bodyUrl
                + ", urlIssue=" + urlIssue + ", urlLotteryTypeId="
                + urlLotteryTypeId + ", urlOutOrderType=" + urlOutOrderType
                + ", urlTtid=" + urlTtid + ", urlOrderId=" + urlOrderId
                + ", urlTag=" + urlTag + "]";
    }

    @Override
    public BwAgooMessage createInstance(String jsonFormatValue) {
        // Parsing is left to the superclass, which fills this object. A null result from it
        // becomes null here; otherwise this is returned, so callers get the subclass type back.
        if (super.createInstance(jsonFormatValue) == null) {
            return null;
        }
        return this;
    }
}
