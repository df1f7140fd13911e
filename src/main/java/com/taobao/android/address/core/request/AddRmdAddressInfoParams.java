package com.taobao.android.address.core.request;

import java.io.Serializable;

/**
 * 添加菜鸟驿站地址：the station address to sign the agreement for.
 */
public class AddRmdAddressInfoParams implements Serializable {
    public String deliverId;

    /**
     * The deliverId is stored as given; null is not checked here.
     */
    public AddRmdAddressInfoParams(String deliverId) {
        this.deliverId = deliverId;
    }
}
