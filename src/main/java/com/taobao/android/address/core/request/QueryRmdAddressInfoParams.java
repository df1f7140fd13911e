/*
 * Carries the two values QueryRmdAddressInfoClient takes as its params type: an address id and a
 * type code.
 */
package com.taobao.android.address.core.request;

import java.io.Serializable;

public class QueryRmdAddressInfoParams implements Serializable {

    public long addressId;
    public int  type;

    public QueryRmdAddressInfoParams(long addressId,int type) {
        this.addressId = addressId;
        this.type = type;
    }
}
