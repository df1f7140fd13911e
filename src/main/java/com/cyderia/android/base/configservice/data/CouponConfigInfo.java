/*
 * Serializable pair of an image URL and an open URL, held in public fields.
 */
package com.cyderia.android.base.configservice.data;

import java.io.Serializable;

public class CouponConfigInfo implements Serializable {

    private static final long serialVersionUID = 4651114750295671065L;

    public String imgUrl;

    public String openUrl;

}
