/*
 * Serializable value holder for a promised product's picture, name and price, each stored as a
 * plain string with no checks.
 */
package com.cyderia.android.home.data;

import java.io.Serializable;

/**
 * Product promised by a never-lose activity.
 */
public class TrumpDetail implements Serializable {

    private String pic;
    private String trumpName;
    /**
     * Text, not a number, so any arithmetic on it requires the caller to parse it first.
     */
    private String price;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTrumpName() {
        return trumpName;
    }

    public void setTrumpName(String trumpName) {
        this.trumpName = trumpName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
