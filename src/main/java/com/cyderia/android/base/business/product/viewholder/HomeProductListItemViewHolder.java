/*
 * Product card holder for the home list that decides where a tap goes. gotoPage picks an spm code
 * from the product's location type and then routes by item type. Type 0 logs a click event and
 * opens the product detail page with the product. Types 1 to 6 open the exchange main page for
 * that type. Type 10 opens the product's shop URL. All binding is done by
 * ProductListItemViewHolder.
 */
package com.cyderia.android.base.business.product.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.business.product.data.ProductInfo;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.statistic.BWUsertrack;

public class HomeProductListItemViewHolder extends ProductListItemViewHolder{
    public HomeProductListItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void gotoPage(Context context, ProductInfo productInfo) {
        // A null product does nothing.
        if(productInfo != null) {
            // A missing or empty itemType defaults to "0", the product detail route.
            String itemType = "0";
            if(productInfo != null && !TextUtils.isEmpty(productInfo.itemType)) {
                itemType = productInfo.itemType;
            }
            String spmCode = "";
            // HOME_LIST picks the list spm code; every other value picks the block code.
            if(productInfo.locationType == ProductInfo.HOME_LIST) {
                spmCode = "a2126.8415845.productlist.0";
            } else {
                spmCode = "a2126.8415845.productblock.0";
            }
            // Item types other than 0 to 6 and 10 match no branch, so the tap opens nothing.
            if(TextUtils.equals("0",itemType)) {
                // mPosition is the position stored by the latest bind in the base class.
                BWUsertrack.commitListItemEvent("btn_home_product_item",mPosition,new String[]{"id=" + productInfo.exchangeItemId});
                String destUrl = "alibwapp://page.bw/product/detail";
                destUrl = SpmAplus.appendSpm(destUrl,spmCode);
                UrlHelper.openUrl(context,destUrl,productInfo,false);
            } else if(TextUtils.equals("2",itemType) || TextUtils.equals("1",itemType) || TextUtils.equals("3",itemType)
                    || TextUtils.equals("4",itemType) || TextUtils.equals("5",itemType) || TextUtils.equals("6",itemType)) {
                String destUrl = "alibwapp://page.bw/main?internal=exchange&itemtype=" + itemType;
                destUrl = SpmAplus.appendSpm(destUrl,spmCode);
                UrlHelper.openUrl(context,destUrl);
            } else if(TextUtils.equals("10",itemType)) {
                // Opens shopUrl as it is, with no spm code and no tracking event.
                UrlHelper.openUrl(context,productInfo.shopUrl);
            }
        }
    }

    @Override
    public void bindDataToBinder(ProductInfo productInfo, int position, int adapterPosition) {
        super.bindDataToBinder(productInfo,position,adapterPosition);
    }
}
