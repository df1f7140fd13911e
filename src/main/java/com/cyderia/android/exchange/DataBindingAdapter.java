/*
 * Binding adapters for custom layout attributes: tabContent and onItemClick pass their values
 * straight to TabNavigationView, and adapter prepares an EasyViewAdapter for a
 * SkuSelectorAdapterView.
 */
package com.cyderia.android.exchange;

import com.alibaba.android.easyadapter.EasyViewAdapter;
import com.cyderia.android.base.business.product.data.ProductSkuValue;
import com.cyderia.android.exchange.sku.adapterview.SkuSelectorAdapterView;
import com.cyderia.android.exchange.sku.adapterview.SkuSelectorViewHolder;
import com.cyderia.android.exchange.widget.TabNavigationView;

import java.util.List;

public class DataBindingAdapter {

    @android.databinding.BindingAdapter("bind:tabContent")
    public static void bindTabContent(TabNavigationView view, List<String> labels) {
        view.setTabContent(labels);
    }

    @android.databinding.BindingAdapter("bind:onItemClick")
    public static void bindOnItemClick(TabNavigationView view, TabNavigationView.ItemClickListener clickListener) {
        view.setOnClickListener(clickListener);
    }

    @android.databinding.BindingAdapter("bind:adapter")
    public static void bindAdapter(SkuSelectorAdapterView view, EasyViewAdapter adapter) {
        // A null adapter is ignored; otherwise the ProductSkuValue item type is registered with
        // its holder and the sku_selector_dialog_item layout before the adapter is attached.
        if (adapter != null) {
            adapter.addItemType(ProductSkuValue.class, SkuSelectorViewHolder.class, R.layout.sku_selector_dialog_item);
            view.setAdapter(adapter);
        }
    }
}
