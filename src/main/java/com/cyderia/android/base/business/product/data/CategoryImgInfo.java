/*
 * Pairs a category id with the image URLs for its selected and unselected states, through plain
 * getters and setters that do no checks.
 */
package com.cyderia.android.base.business.product.data;

import java.io.Serializable;

public class CategoryImgInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after edits that would
     * otherwise change the computed value.
     */
    private static final long serialVersionUID = 2700711371916869101L;

    private String cateId;
    private String selectedImgUrl;
    private String unSelectedImgUrl;

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getSelectedImgUrl() {
        return selectedImgUrl;
    }

    public void setSelectedImgUrl(String selectedImgUrl) {
        this.selectedImgUrl = selectedImgUrl;
    }

    public String getUnSelectedImgUrl() {
        return unSelectedImgUrl;
    }

    public void setUnSelectedImgUrl(String unSelectedImgUrl) {
        this.unSelectedImgUrl = unSelectedImgUrl;
    }

}
