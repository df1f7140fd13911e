/*
 * Holds the deliverId that SetAsDefaultClient takes as its params type.
 */
package com.taobao.android.address.core.request;

import java.io.Serializable;

public class SetAsDefaultParams implements Serializable {

    public String deliverId;

    public SetAsDefaultParams(String deliverId) {
        this.deliverId = deliverId;
    }
}
