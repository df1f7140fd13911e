package com.taobao.android.address.core.model;

/**
 * 就近推荐的蜂点/驿站地址
 */
public class RmdAddressInfo extends AddressInfo {
    /**
     * True for a station suggested near the address, false for the one the user already uses.
     */
    public boolean isSuggest;
    public String  distance;

    /**
     * Returns the full address detail unchanged, under a second name.
     */
    public String getRealAddress() {
        return getFullAddressDetail();
    }
}
