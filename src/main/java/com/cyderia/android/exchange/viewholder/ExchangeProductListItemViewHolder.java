/*
 * Reuses the shared product list row and changes only where a tap goes. It records a list-item
 * tracking event with the row position and the exchange item id, then opens the product detail
 * page with an spm-tagged URL and the product info. A null product does nothing.
 */
package com.cyderia.android.exchange.viewholder;

import android.content.Context;
import android.view.View;

import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.business.product.data.ProductInfo;
import com.cyderia.android.base.business.product.viewholder.ProductListItemViewHolder;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.statistic.BWUsertrack;

public class ExchangeProductListItemViewHolder extends ProductListItemViewHolder {

    public ExchangeProductListItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void gotoPage(Context context, ProductInfo productInfo) {
        if (productInfo != null) {
            BWUsertrack.commitListItemEvent("listitem_exchange_list", mPosition, new String[]{"id=" + productInfo.exchangeItemId});
            UrlHelper.openUrl(context, SpmAplus.appendSpm("alibwapp://page.bw/product/detail", "a2126.8835744.0.0"), productInfo, false);
        }
    }
}
