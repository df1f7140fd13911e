/*
 * Holds the division payload for QueryDivisionClient. data is null until setData runs, and getData
 * reaches the listener as is.
 */
package com.taobao.android.address.core.request;

import mtopsdk.mtop.domain.BaseOutDo;

public class QueryDivisionResultOutDo_ extends BaseOutDo {

    private QueryDivisionResult data;

    @Override

    public QueryDivisionResult getData() {

        return this.data;
    }

    public void setData(QueryDivisionResult data) {
        this.data = data;
    }
}
