/*
 * One selectable value of a SKU property, with a sort order and a status of normal, selected or
 * invalid.
 */
package com.cyderia.android.base.business.product.data;

import java.io.Serializable;

public class ProductSkuValue implements Serializable {

    private static final long serialVersionUID = 1060035721671912493L;

    public enum Status {
        normal, selected, invalid
    }

    public long propertyId;
    public String propertyText;
    public long valueId;
    public String valueText;
    public int sortOrder;
    public Status status;
}
