/*
 * Serializable pair of a tip message and name, compared by value. Two instances are equal when
 * both fields match, with null matching only null. hashCode combines the same two fields, so equal
 * instances hash alike and can be used as set or map keys.
 */
package com.cyderia.android.base.beanmanager;

import java.io.Serializable;

public class MarketInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 8137541788622953962L;
    private String msg;
    private String name;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MarketInfo that = (MarketInfo) o;

        if (msg != null ? !msg.equals(that.msg) : that.msg != null) return false;
        return name != null ? name.equals(that.name) : that.name == null;

    }

    @Override
    public int hashCode() {
        int result = msg != null ? msg.hashCode() : 0;
        // Each field counts 0 when null; the 31 multiplier makes the order of the fields matter.
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
