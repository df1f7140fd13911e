/*
 * One purchasable SKU variant: its ids, stock, and the property value ids that identify it. Cash
 * and beans are ints here, while ProductInfo keeps them as strings.
 */
package com.cyderia.android.base.business.product.data;

import java.io.Serializable;
import java.util.List;

public class ProductSkuItem implements Serializable {

    private static final long serialVersionUID = -4254534727275341950L;

    public boolean empty;

    public String itemType;
    public String picUrl;

    public String exchangeItemId;
    public String exchangeItemPriceId;
    public int cash;
    public int beans;
    public long stock;
    public List<Long> skuPropertyValueIdList;
    public TrumpInfo trumpInfo;
    public boolean isDefault;
    public boolean tryItem;
}
