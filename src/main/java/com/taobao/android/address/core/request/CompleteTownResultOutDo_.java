package com.taobao.android.address.core.request;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Wrapper the complete-town response is parsed into; getData may return null.
 */
public class CompleteTownResultOutDo_ extends BaseOutDo {
    private CompleteTownResult data;

    @Override
    public CompleteTownResult getData() {
        return data;
    }

    public void setData(CompleteTownResult data) {
        this.data = data;
    }
}
