package com.taobao.android.address.core.request;

import java.io.Serializable;

/**
 * The street (town) the server picked.
 */
public class CompleteTownResult implements Serializable {
    /**
     * Null when the server picked no street; the listener then saves with V_DIVISION_CODE_UNKNOWN.
     */
    public String townDivisionCode;
}
