package com.taobao.android.address.core.request;

import java.io.Serializable;

/**
 * The area and detail the server picks the street (town) from.
 */
public class CompleteTownParams implements Serializable {
    public String divisionCode;
    public String addressDetail;

    /**
     * Both values are stored as given; an empty detail is not checked here.
     */
    public CompleteTownParams(String divisionCode, String addressDetail) {
        this.divisionCode = divisionCode;
        this.addressDetail = addressDetail;
    }
}
