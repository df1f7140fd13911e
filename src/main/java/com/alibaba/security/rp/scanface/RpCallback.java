package com.alibaba.security.rp.scanface;

import org.json.JSONObject;

/**
 * 调用客户端服务的回调接口
 */
public interface RpCallback {

    /**
     * 通用错误回调
     */
    void onError(JSONObject errorInfo);

    /**
     * 网络错误回调
     */
    void onNetworkError(JSONObject networkInfo);

    /**
     * 成功时回调
     */
    void onSuccess(JSONObject successInfo);

    /**
     * 用户主动取消刷脸回调
     */
    void onUserCancel(JSONObject cancelInfo);
}
