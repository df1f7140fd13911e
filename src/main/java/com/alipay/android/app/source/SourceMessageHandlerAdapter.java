/*
 * Handles each queued message only by writing its bizId, what and arg to the log; a null message
 * is dropped without a trace.
 */
package com.alipay.android.app.source;

import com.alipay.android.app.base.message.IMessageHandlerAdapter;
import com.alipay.android.app.base.message.MspMessage;
import com.alipay.android.app.util.LogUtils;

/**
 * 消息处理适配器: handles the messages the source thread pool takes from its queue.
 */
class SourceMessageHandlerAdapter implements IMessageHandlerAdapter {
    @Override
    public void execute(MspMessage message) {
        // Guards the field reads in the log line below.
        if (message == null) {
            return;
        }
        LogUtils.record(4, "phonecashiermsp", "SourceMessageHandlerAdapter.execute",
                "bizId " + message.bizId + " what " + message.what + " arg " + message.arg);
    }
}
