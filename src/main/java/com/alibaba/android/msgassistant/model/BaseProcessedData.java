/*
 * Base result holder whose int code every processed-data subclass inherits.
 */
package com.alibaba.android.msgassistant.model;

public class BaseProcessedData {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
