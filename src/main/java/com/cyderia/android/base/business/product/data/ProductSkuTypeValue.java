/*
 * One SKU property, identified by propertyId and shown with propertyText, plus the values that can
 * be chosen for it.
 */
package com.cyderia.android.base.business.product.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductSkuTypeValue implements  Serializable{
    private static final long serialVersionUID = -5888003418248629760L;
    public List<ProductSkuValue> propertyValueList = new ArrayList<>();
    public long propertyId;
    public String propertyText;
}
