// Stand-in for the wallet auth SDK's answer handler.
package com.alipay.auth.mobile.api;

public interface IAlipayAuthEventHandler {
    void alipayAuthSuccess(String authCode);

    void alipayAuthDidCancel();

    void alipayAuthFailure();
}
