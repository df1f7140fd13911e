/*
 * Data returned by the create-address call. AddNewAddressListener passes addressId on to the
 * set-as-default request.
 */
package com.taobao.android.address.core.request;

import java.io.Serializable;

public class AddNewAddressResult implements Serializable {
    // 收货地址id
    public String addressId;
}
