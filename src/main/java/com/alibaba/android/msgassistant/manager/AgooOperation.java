/*
 * No-op channel chosen by AgooOperationManager when the service is disabled: commands do nothing,
 * the status checks return false and the device id is null.
 */
package com.alibaba.android.msgassistant.manager;

/**
 * agoo channel实现类
 *
 */
public class AgooOperation implements IOperation {
    @Override
    public void registerAgoo() {

    }

    @Override
    public void unRegisterAgoo() {

    }

    @Override
    public void bindUser(String userId) {

    }

    @Override
    public void unBindUser() {

    }

    @Override
    public boolean isBindUser() {
        return false;
    }

    @Override
    public boolean isRegistered() {
        return false;
    }

    @Override
    public String getRegisteredDeviceId() {
        return null;
    }
}
