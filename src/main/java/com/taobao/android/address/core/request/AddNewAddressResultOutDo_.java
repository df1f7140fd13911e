/*
 * Response wrapper named in AddNewAddressClient.sendRequest. Its data becomes the
 * AddNewAddressResult handed to the listener.
 */
package com.taobao.android.address.core.request;

import mtopsdk.mtop.domain.BaseOutDo;

public class AddNewAddressResultOutDo_ extends BaseOutDo {
    private AddNewAddressResult data;

    @Override
    public AddNewAddressResult getData() {
        return data;
    }

    public void setData(AddNewAddressResult data) {
        this.data = data;
    }
}
