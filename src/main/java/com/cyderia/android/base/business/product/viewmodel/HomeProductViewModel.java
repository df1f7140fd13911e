/*
 * Holds the observable product list and the selected tab index for a data-bound product view.
 * replaceProducts resets both for a new tab, while appendProducts extends the current list.
 */
package com.cyderia.android.base.business.product.viewmodel;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableInt;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.business.product.data.ProductInfo;

import java.util.List;

public class HomeProductViewModel extends BaseViewModel {
    public ObservableArrayList<ProductInfo> products = new ObservableArrayList<>();
    public ObservableInt selectedTab = new ObservableInt();

    public HomeProductViewModel(Context context) {
        super(context);
    }

    /**
     * selectedTab is set first, so its observers run before the list is cleared and refilled.
     */
    public void replaceProducts (List<ProductInfo> infos, int selectedTagPos) {
        selectedTab.set(selectedTagPos);
        products.clear();
        products.addAll(infos);
    }

    public void appendProducts(List<ProductInfo> appendInfos) {
        products.addAll(appendInfos);
    }
}
