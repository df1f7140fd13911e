package com.alibaba.android.msgassistant.manager;

/**
 * 绑定回调
 *
 */
public interface AccsBindCallback {

    /**
     * 绑定APP成功
     */
    void onBindAppSuccess();

    /**
     * 绑定APP失败
     */
    void onBindAppFailed(int errorCode);

    /**
     * 绑定成功
     */
    void onBindUserSuccess();

    /**
     * 绑定失败
     */
    void onBindUserFailed(int errorCode);

    /**
     * 反绑定成功
     */
    void onUnBindUserSuccess();

    /**
     * 反绑定失败
     */
    void onUnBindUserFailed(int errorCode);
}
