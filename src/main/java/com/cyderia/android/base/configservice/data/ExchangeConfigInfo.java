/*
 * Serializable pair of an image URL and an open URL, held in public fields.
 */
package com.cyderia.android.base.configservice.data;

import java.io.Serializable;

public class ExchangeConfigInfo implements Serializable {

    private static final long serialVersionUID = -3287821239877286892L;

    public String imgUrl;

    public String openUrl;

}
