/*
 * Holds the product tags that a data-bound tab view observes.
 */
package com.cyderia.android.base.business.product.viewmodel;

import android.content.Context;
import android.databinding.ObservableArrayList;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.business.product.data.ProductTagItem;

import java.util.List;

public class HomeProductTabViewModel extends BaseViewModel {
    public ObservableArrayList<ProductTagItem> productTags = new ObservableArrayList<ProductTagItem>();

    public HomeProductTabViewModel(Context context) {
        super(context);
    }

    /**
     * Clears before adding, so bound observers see a removal and then an insertion; a null tags
     * list makes addAll throw after the old tags are already gone.
     */
    public void replaceTags(List<ProductTagItem> tags) {
        productTags.clear();
        productTags.addAll(tags);
    }
}
