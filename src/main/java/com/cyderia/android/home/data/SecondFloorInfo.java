/*
 * Holds an image link and an open link for one pop-up, with value-based equals and hashCode over
 * both fields.
 */
package com.cyderia.android.home.data;

import java.io.Serializable;

/**
 * 二楼弹窗数据bean
 */
public class SecondFloorInfo implements Serializable {
    private static final long serialVersionUID = -3306055543244082919L;
    private String imageUrl;
    private String openUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    /**
     * Requires the exact same class, so a subclass instance never equals this one; a null field
     * matches only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SecondFloorInfo that = (SecondFloorInfo) o;

        if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null) return false;
        return openUrl != null ? openUrl.equals(that.openUrl) : that.openUrl == null;

    }

    /**
     * Combines both fields with multiplier 31 and null as 0; two instances with both fields null
     * hash to 0 and are equal.
     */
    @Override
    public int hashCode() {
        int result = imageUrl != null ? imageUrl.hashCode() : 0;
        result = 31 * result + (openUrl != null ? openUrl.hashCode() : 0);
        return result;
    }
}
