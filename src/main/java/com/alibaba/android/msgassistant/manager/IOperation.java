/*
 * Channel operations that AgooOperationManager forwards to either the ACCS or the no-op
 * implementation.
 */
package com.alibaba.android.msgassistant.manager;

/**
 * 对外交互的service channel接口
 *
 */
public interface IOperation {

    void registerAgoo();

    void unRegisterAgoo();

    void bindUser(String userId);

    void unBindUser();

    boolean isBindUser();

    boolean isRegistered();

    String getRegisteredDeviceId();
}
