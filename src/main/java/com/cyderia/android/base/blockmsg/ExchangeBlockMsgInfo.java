/*
 * Serializable holder for an exchange notice's item type, item id and price id, with plain getters
 * and setters; each field stays null until it is set.
 */
package com.cyderia.android.base.blockmsg;

import java.io.Serializable;

/**
 * Content of an exchange notice message: the item it points at.
 */
public class ExchangeBlockMsgInfo implements Serializable {
    private String itemType;
    private String itemId;
    private String priceId;

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getPriceId() {
        return priceId;
    }

    public void setPriceId(String priceId) {
        this.priceId = priceId;
    }
}
