/*
 * Holds the typed payload of a province query response and returns it through the getData override
 * of BaseOutDo.
 */
package com.taobao.android.address.core.request;

import mtopsdk.mtop.domain.BaseOutDo;

public class QueryProvResultOutDo_ extends BaseOutDo {

    private QueryProvResult data;

    @Override
    public QueryProvResult getData() {
        return data;
    }

    public void setData(QueryProvResult data) {
        this.data = data;
    }

}
