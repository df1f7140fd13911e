/*
 * Holds the address-list payload for the client. data is null until setData runs, and getData is
 * what the listener receives.
 */
package com.taobao.android.address.core.request;

import mtopsdk.mtop.domain.BaseOutDo;

public class QueryAddressListResultOutDo_ extends BaseOutDo {

    private QueryAddressListResult data;

    @Override
    public QueryAddressListResult getData() {
        return this.data;
    }

    public void setData(QueryAddressListResult data) {
        this.data = data;
    }
}
