/*
 * Parameters for the delete request: the address's deliverId plus its addressType tag.
 */
package com.taobao.android.address.core.request;

import java.io.Serializable;

/**
 * 删除收货地址
 */
public class DeleteAddressParams implements Serializable {
    public String deliverId;
    // 地址的标签
    public String addressType = "0";

    /**
     * Leaves addressType at its default "0".
     */
    public DeleteAddressParams(String deliverId) {
        this.deliverId = deliverId;
    }

    public DeleteAddressParams(String deliverId, String addressType) {
        this.deliverId = deliverId;
        this.addressType = addressType;
    }
}
