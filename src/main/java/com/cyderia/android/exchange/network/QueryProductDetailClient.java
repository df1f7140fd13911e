/*
 * Turns a product-detail response into a ProductInfo and passes it to the response listener with
 * success code 1. handleData delegates to the static parseProductInfo. That method reads, in
 * order, the top-level fields, the exchangeItemIcExtDO block, the image list, the sku price list,
 * the sku property list and the sku image list. Image URLs are rewritten for the screen size,
 * which is read through the Context kept in a static field by the constructor. When no sku
 * properties come back, the first sku item's values overwrite the product-level fields and the sku
 * list is emptied.
 */
package com.cyderia.android.exchange.network;

import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.cyderia.android.base.business.product.ProductUtils;
import com.cyderia.android.base.business.product.data.ProductImgInfo;
import com.cyderia.android.base.business.product.data.ProductInfo;
import com.cyderia.android.base.business.product.data.ProductSkuItem;
import com.cyderia.android.base.business.product.data.ProductSkuTypeValue;
import com.cyderia.android.base.core.anynetwork.PreloaderClient;
import com.cyderia.android.base.url.ImageUrlUtils;
import com.taobao.weex.dom.WXImageQuality;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryProductDetailClient extends PreloaderClient {
    /**
     * Shared by every instance and by the static parseProductInfo; each new client replaces it,
     * and parseProductInfo reads it to get the screen size.
     */
    private static Context context;

    public QueryProductDetailClient(Context context) {
        QueryProductDetailClient.context = context;
    }

    @Override
    protected void handleData(JSONObject result) throws Exception {
        // parseProductInfo can return null for an unsupported item type, and that null is still
        // reported through onSuccess.
        ProductInfo info = parseProductInfo(result);
        responseListener.onSuccess(1, info);
    }

    @Override
    public String getApiName() {
        return "mtop.taobao.alicpexchangeitemmtopservice.queryitem";
    }

    @Override
    public String getApiVersion() {
        return "1.0";
    }

    @Override
    public boolean isNeedEcode() {
        return false;
    }

    /**
     * Returns an empty ProductInfo when jsonObject is null, and null when ProductUtils rejects the
     * itemType. Otherwise it fills the fields from the response. org.json optString gives an empty
     * string for any missing key.
     */
    public static ProductInfo parseProductInfo(JSONObject jsonObject) throws JSONException {
        ProductInfo productInfo = new ProductInfo();
        if (jsonObject != null) {
            productInfo.itemType = jsonObject.optString("itemType");
            if (!ProductUtils.isSupportedItemType(productInfo.itemType)) {
                productInfo = null;
            } else {
                productInfo.title = jsonObject.optString("title");

                // A missing onSale key counts as on sale, while a missing tryItem key below counts
                // as false.
                productInfo.onSale = jsonObject.optBoolean("onSale", true);

                // If this block is absent, these fields keep their defaults; the single-sku branch
                // further down can overwrite several of them.
                JSONObject jsonItem = jsonObject.optJSONObject("exchangeItemIcExtDO");
                if (jsonItem != null) {
                    productInfo.cash = jsonItem.optString("cash");
                    productInfo.beans = jsonItem.optString("beans");
                    productInfo.exchangeItemId = jsonItem.optString("exchangeItemId");
                    productInfo.picUrl = jsonItem.optString("picUrl");
                    productInfo.remains = jsonItem.optString("remains");
                    productInfo.sellerId = jsonItem.optString("sellerId");
                    productInfo.sellerNick = jsonItem.optString("sellerNick");
                    productInfo.total = jsonItem.optString("total");
                    productInfo.icItemId = jsonItem.optString("icItemId");
                    productInfo.shopId = jsonItem.optString("shopId");
                    productInfo.shopName = jsonItem.optString("shopName");
                    productInfo.shopUrl = jsonItem.optString("shopUrl");
                }

                productInfo.tryItem = jsonObject.optBoolean("tryItem", false);
                // The default display's width and height bound the size requested for each product
                // image.
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                int height = wm.getDefaultDisplay().getHeight();
                JSONArray imgList = jsonObject.optJSONArray("imgList");
                if (imgList != null) {
                    int len = imgList.length();
                    for (int i = 0; i < len; ++i) {
                        JSONObject img = imgList.optJSONObject(i);
                        if (img != null) {
                            ProductImgInfo productImgInfo = new ProductImgInfo();
                            productImgInfo.imageUrl = img.optString("imageUrl");
                            if (!TextUtils.isEmpty(productImgInfo.imageUrl)) {
                                // Only non-empty URLs are rewritten for the screen size at low
                                // quality; note that height is passed before width.
                                productImgInfo.imageUrl = ImageUrlUtils.getUrlForSize(height, width, productImgInfo.imageUrl, WXImageQuality.LOW, true);
                            }
                            productImgInfo.major = img.optString("major");
                            // Array entries that are not JSON objects are skipped, so imgList can
                            // be shorter than the response array.
                            productInfo.imgList.add(productImgInfo);
                        }
                    }
                }

                JSONArray skuItemList = jsonObject.optJSONArray("exchangeItemPriceDOList");
                if (skuItemList != null) {
                    int len = skuItemList.length();
                    for (int i = 0; i < len; ++i) {
                        JSONObject itemObj = skuItemList.optJSONObject(i);
                        // fastjson maps each price entry onto ProductSkuItem by field name,
                        // keeping the response order.
                        ProductSkuItem skuItem = JSON.parseObject(itemObj.toString(), ProductSkuItem.class);
                        productInfo.productSkuItemList.add(skuItem);
                    }
                }
                JSONArray skuTypeList = jsonObject.optJSONArray("skuPropertyList");
                // Whether sku properties exist decides between multi-sku mode, where properties
                // feed the selector, and single-sku mode.
                if (null != skuTypeList && skuTypeList.length() > 0) {
                    int len = skuTypeList.length();
                    for (int i = 0; i < len; ++i) {
                        ProductSkuTypeValue value = JSON.parseObject(skuTypeList.optJSONObject(i).toString(), ProductSkuTypeValue.class);
                        productInfo.productSkuTypeValue.add(value);
                    }
                } else if (productInfo.productSkuItemList != null && productInfo.productSkuItemList.size() > 0) {
                    // Without sku properties the single sku item describes the product itself
                    ProductSkuItem item = productInfo.productSkuItemList.get(0);
                    // Numbers become strings by concatenation, so a cash of 1500 is stored as
                    // "1500", replacing any value from exchangeItemIcExtDO.
                    productInfo.cash = "" + item.cash;
                    productInfo.beans = "" + item.beans;

                    productInfo.exchangeItemId = item.exchangeItemId;
                    productInfo.exchangeItemPriceId = item.exchangeItemPriceId;
                    productInfo.remains = "" + item.stock;
                    // itemType is replaced after the support check has already passed, so this
                    // value is not checked again.
                    productInfo.itemType = item.itemType;
                    productInfo.picUrl = item.picUrl;
                    productInfo.exchangeItemPriceId = item.exchangeItemPriceId;
                    // After clearing, productSkuItemList is empty and the lone sku's data lives
                    // only on productInfo.
                    productInfo.productSkuItemList.clear();
                }

                JSONArray skuItems = jsonObject.optJSONArray("skuImgList");
                if (skuItems != null) {
                    int len = skuItems.length();
                    for (int i = 0; i < len; ++i) {
                        JSONObject itemObj = skuItems.optJSONObject(i);
                        // Sku images go through fastjson as-is; unlike imgList, their URLs are not
                        // resized.
                        ProductImgInfo img = JSON.parseObject(itemObj.toString(), ProductImgInfo.class);
                        productInfo.skuImgList.add(img);
                    }
                }
            }
        }
        return productInfo;
    }
}
