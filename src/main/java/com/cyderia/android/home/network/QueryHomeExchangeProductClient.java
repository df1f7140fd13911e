/*
 * Fetches a page of exchangeable products for the home screen and builds an
 * ExchangeProductListInfo from the reply by hand. parseExchangeProductList fills the paging fields
 * first, then the tag list, then the product list. Items whose type ProductUtils does not support
 * are skipped. handleData passes the result to the listener with code 1 only when a reply exists.
 */
package com.cyderia.android.home.network;

import android.text.TextUtils;

import com.cyderia.android.base.business.product.ProductUtils;
import com.cyderia.android.base.business.product.data.ExchangeProductListInfo;
import com.cyderia.android.base.business.product.data.ProductInfo;
import com.cyderia.android.base.business.product.data.ProductTagItem;
import com.cyderia.android.base.core.anynetwork.PreloaderClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryHomeExchangeProductClient extends PreloaderClient {

    @Override
    public String getApiName() {
        return "mtop.taobao.alicpexchange.summit.list";
    }

    @Override
    public String getApiVersion() {
        return "1.0";
    }

    @Override
    public boolean isNeedEcode() {
        return false;
    }

    @Override
    protected void handleData(final JSONObject data) throws Exception {
        // A null reply produces no callback, whereas the other clients report code 1001.
        if (null != data) {
            ExchangeProductListInfo productListInfo = parseExchangeProductList(data);
            responseListener.onSuccess(1, productListInfo);
        }
    }

    public static ExchangeProductListInfo parseExchangeProductList(final JSONObject result) throws JSONException {
        ExchangeProductListInfo productListInfo = new ExchangeProductListInfo();
        // Boolean.valueOf gives true only for "true" in any letter case; a missing key yields ""
        // and therefore false.
        productListInfo.hasNextPage = Boolean.valueOf(result.optString("hasNext"));
        productListInfo.pageIndex = result.optString("currentPage");

        // Tags are optional: without a tagList array no tags are added and parsing continues with
        // the products.
        JSONArray tagArray = result.optJSONArray("tagList");
        if (null != tagArray) {
            int tagSize = tagArray.length();
            for (int i = 0; i < tagSize; i++) {
                JSONObject object = tagArray.optJSONObject(i);
                ProductTagItem tagItem = new ProductTagItem();
                tagItem.tagId = object.optString("tagId");
                tagItem.tagName = object.optString("tagName");
                tagItem.itemType = object.optString("itemType");
                tagItem.imgSelected = object.optString("selectPic");
                tagItem.imgUnSelected = object.optString("pic");

                productListInfo.tagList.add(tagItem);
            }
        }

        // Without resultList the method returns with the paging fields and tags filled but no
        // products.
        JSONArray jsonArray = result.optJSONArray("resultList");
        if (jsonArray == null) return productListInfo;
        for (int i = 0, size = jsonArray.length(); i < size; i++) {

            JSONObject jsonObject = jsonArray.optJSONObject(i);
            // Entries of resultList that are not JSON objects are skipped.
            if (null != jsonObject) {

                ProductInfo productInfo = new ProductInfo();

                productInfo.itemType = jsonObject.optString("itemType");

                // Items of an unsupported type are dropped before any other field is read, so they
                // never reach productList.
                if (! ProductUtils.isSupportedItemType(productInfo.itemType)) {
                    continue;
                }

                productInfo.cash = jsonObject.optString("cash");
                // The numeric price is set only for all-digit strings. "1200" gives 1200, while
                // "12.5" or "" leave price unchanged. A digit string beyond the long range makes
                // Long.valueOf throw NumberFormatException out of this method.
                if (!TextUtils.isEmpty(productInfo.cash) && TextUtils.isDigitsOnly(productInfo.cash)) {
                    productInfo.price = Long.valueOf(productInfo.cash);
                }

                productInfo.beans = jsonObject.optString("bean");
                // The same all-digits rule applies to the bean amount, which is stored in
                // caiPoints.
                if (!TextUtils.isEmpty(productInfo.beans) && TextUtils.isDigitsOnly(productInfo.beans)) {
                    productInfo.caiPoints = Long.valueOf(productInfo.beans);
                }

                productInfo.exchangeItemId = jsonObject.optString("itemId");
                productInfo.icItemId = jsonObject.optString("icItemId");
                productInfo.historySales = jsonObject.optString("historySales");
                productInfo.itemPrice = jsonObject.optString("price");
                productInfo.picUrl = jsonObject.optString("pic");
                productInfo.remains = jsonObject.optString("remains");
                productInfo.sellerId = jsonObject.optString("sellerId");
                productInfo.sellerNick = jsonObject.optString("sellerNick");
                productInfo.total = jsonObject.optString("total");
                productInfo.title = jsonObject.optString("itemName");
                productInfo.shopId = jsonObject.optString("shopId");
                productInfo.shopName = jsonObject.optString("shopName");
                StringBuilder builder = new StringBuilder();
                // The link is the detail-page address with exchangeItemId and fixed channel query
                // parameters appended; an empty item id still produces a link.
                builder.append("https://detail.tmall.com/item.htm?id=").append(productInfo.exchangeItemId)
                        .append("&u_channel=taobizhong")
                        .append("&umpChannel=taobizhong");
                productInfo.shopUrl = builder.toString();

                productListInfo.productList.add(productInfo);
            }
        }

        return productListInfo;
    }
}
