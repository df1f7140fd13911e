/*
 * Serializable wrapper around a list of CategoryImgInfo. The getter returns the stored list
 * itself, so changes made by a caller show up here, and the setter accepts any list, including
 * null.
 */
package com.cyderia.android.base.business.product.data;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductCategoryInfo implements Serializable {

    private static final long serialVersionUID = 1513143840350024700L;

    private ArrayList<CategoryImgInfo> categorylist = new ArrayList<CategoryImgInfo>();

    public ArrayList<CategoryImgInfo> getCategorylist() {
        return categorylist;
    }

    public void setCategorylist(ArrayList<CategoryImgInfo> categorylist) {
        this.categorylist = categorylist;
    }

}
