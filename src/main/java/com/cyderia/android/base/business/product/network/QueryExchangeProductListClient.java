/*
 * Fetches one page of exchangeable products and turns the JSON response into an
 * ExchangeProductListInfo. The overrides give the PreloaderClient base the API name, version and
 * encoding flag. handleData parses the data through parseExchangeProductList and hands the result
 * to the inherited response listener. The parser is static, so it also works on JSON obtained
 * elsewhere.
 */
package com.cyderia.android.base.business.product.network;

import android.text.TextUtils;

import com.cyderia.android.base.business.product.ProductUtils;
import com.cyderia.android.base.business.product.data.ExchangeProductListInfo;
import com.cyderia.android.base.business.product.data.ProductInfo;
import com.cyderia.android.base.business.product.data.ProductTagItem;
import com.cyderia.android.base.core.anynetwork.PreloaderClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryExchangeProductListClient extends PreloaderClient {


    @Override
    public String getApiName() {
        return "mtop.taobao.alicpexchangeitemmtopservice.querylist";
    }

    @Override
    protected void handleData(JSONObject data) throws Exception {
        ExchangeProductListInfo productInfo;
        // Null data leads to no listener call from this method. The success code passed is always
        // 1.
        if (data != null) {
            productInfo = parseExchangeProductList(data);
            responseListener.onSuccess(1, productInfo);
        }

    }

    @Override
    public String getApiVersion() {
        return "1.0";
    }

    @Override
    public boolean isNeedEcode() {
        return false;
    }



    /***
     * 解析兑换商品列表
     * @param result
     * @return
     * @throws JSONException
     */
    public static ExchangeProductListInfo parseExchangeProductList(JSONObject result) throws JSONException {
        ExchangeProductListInfo info = new ExchangeProductListInfo();
        // Boolean.valueOf is true only for the string "true", in any case. A JSON boolean true
        // reads as "true" through optString, while a missing key reads as "" and gives false.
        info.hasNextPage = Boolean.valueOf(result.optString("hasNextPage"));//是否有下一页
        info.pageIndex = result.optString("pageIndex");//当前页索引
        info.intro = result.optString("intro");

        // Tags are copied in order with no filtering. The JSON key "id" fills tagId, and "tagInDB"
        // fills tagInDb.
        JSONArray titleArray = result.optJSONArray("tagList");
        if (titleArray != null) {
            int length = titleArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject product = titleArray.optJSONObject(i);
                ProductTagItem item = new ProductTagItem();
                item.tagId = product.optString("id");
                item.tagName = product.optString("tagName");
                item.tagInDb = product.optString("tagInDB");

                item.itemType = product.optString("itemType");
                item.imgSelected = product.optString("imgSelected");
                item.imgUnSelected = product.optString("imgUnSelected");

                info.tagList.add(item);
            }
        }

        JSONArray productArray = result.optJSONArray("items");
        if (productArray != null) {
            int length = productArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject product = productArray.optJSONObject(i);
                // Entries that are not JSON objects come back null from optJSONObject and are
                // skipped.
                if (product != null) {
                    ProductInfo productInfo = new ProductInfo();
                    productInfo.itemType = product.optString("itemType");
                    // Products with an unsupported type, such as itemType "7", are dropped before
                    // any other field is read.
                    if (ProductUtils.isSupportedItemType(productInfo.itemType)) {//只接受支持的类型
                        productInfo.cash = product.optString("cash");//现金价格
                        // isDigitsOnly returns true for "", and Long.valueOf("") would throw,
                        // hence the isEmpty check. Example: "120" sets price to 120, while "12.5"
                        // leaves price at its default and cash keeps the raw string. A digit
                        // string too long for a long makes Long.valueOf throw
                        // NumberFormatException.
                        if (!TextUtils.isEmpty(productInfo.cash) && TextUtils.isDigitsOnly(productInfo.cash)) {
                            productInfo.price = Long.valueOf(productInfo.cash);
                        }

                        productInfo.beans = product.optString("beans");//菜豆
                        // Beans follow the same rule and feed caiPoints, so "300" gives 300.
                        if (!TextUtils.isEmpty(productInfo.beans) && TextUtils.isDigitsOnly(productInfo.beans)) {
                            productInfo.caiPoints = Long.valueOf(productInfo.beans);
                        }

                        // Missing keys become empty strings through optString, not null. Fields
                        // not read here, such as tryItem or the SKU lists, keep their defaults.
                        productInfo.exchangeItemId = product.optString("exchangeItemId");
                        productInfo.exchangeItemPriceId = product.optString("exchangeItemPriceId");
                        productInfo.icItemId = product.optString("icItemId");

                        productInfo.historySales = product.optString("historySales");
                        productInfo.itemPrice = product.optString("itemPrice");

                        productInfo.picUrl = product.optString("picUrl");
                        productInfo.remains = product.optString("remains");
                        productInfo.sellerId = product.optString("sellerId");
                        productInfo.sellerNick = product.optString("sellerNick");

                        productInfo.total = product.optString("total");
                        productInfo.title = product.optString("title");

                        productInfo.shopId = product.optString("shopId");
                        productInfo.shopName = product.optString("shopName");
                        productInfo.shopUrl = product.optString("shopUrl");

                        info.productList.add(productInfo);

                    }
                }


            }
        }
        return info;
    }

}
