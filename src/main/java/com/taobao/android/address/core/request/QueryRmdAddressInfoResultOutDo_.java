package com.taobao.android.address.core.request;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Wrapper the related-station response is parsed into; getData may return null.
 */
public class QueryRmdAddressInfoResultOutDo_ extends BaseOutDo {
    private QueryRmdAddressInfoResult data;

    @Override
    public QueryRmdAddressInfoResult getData() {
        return data;
    }

    public void setData(QueryRmdAddressInfoResult data) {
        this.data = data;
    }
}
