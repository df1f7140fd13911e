// Stand-in for the cashier SDK's IMessageHandlerAdapter: what handles a distributed message.
package com.alipay.android.app.base.message;

public interface IMessageHandlerAdapter {
    void execute(MspMessage message);
}
