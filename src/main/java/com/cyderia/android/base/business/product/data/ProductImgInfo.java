/*
 * Serializable image entry: a URL plus a major string.
 */
package com.cyderia.android.base.business.product.data;

import java.io.Serializable;

public class ProductImgInfo implements Serializable {

    private static final long serialVersionUID = -9095023114586755922L;
    public String major;
    public String imageUrl;

}
