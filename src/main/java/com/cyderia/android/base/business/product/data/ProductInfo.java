/*
 * Holds one exchangeable product as parsed from the list response. It extends PayBarInfo, whose
 * price and caiPoints fields the parser fills from the numeric cash and beans strings. Besides the
 * listing data, it carries SKU state: the property groups, the concrete SKU variants, and the
 * selected variant and values.
 */
package com.cyderia.android.base.business.product.data;

import com.cyderia.android.base.business.paybar.PayBarInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductInfo extends PayBarInfo implements Serializable {

    private static final long serialVersionUID = 7171067322443421071L;

    /**
     * Type codes are strings because itemType is read with optString.
     * ProductUtils.isSupportedItemType accepts exactly these eight.
     */
    public static final String TYPE_PRODUCT = "0";
    public static final String TYPE_RECHARGE = "1";
    public static final String TYPE_FLOW = "2";
    public static final String TYPE_TMAIL_CARD = "3";
    public static final String TYPE_YOUKU = "4";
    public static final String TYPE_TMALL_COUPON = "5";
    public static final String TYPE_TAKEOUT_COUPON = "6";
    public static final String TYPE_PEAK = "10";

    /**
     * Values stored in locationType.
     */
    public static final int HOME_BLOCK = 1;
    public static final int HOME_LIST = 2;

    public List<ProductImgInfo> imgList = new ArrayList<ProductImgInfo>();

    public String sellerId;
    public String cash;
    public String beans;
    public String title;
    public String total;
    public String historySales;
    public String remains;
    public String exchangeItemId;
    public String picUrl;
    public String icItemId;
    public String exchangeItemPriceId;
    public String shopId;
    public String itemType;
    public String sellerNick;
    public String itemPrice;
    public String shopUrl;
    public String shopName;
    public boolean tryItem;
    public int locationType;//1=HOME_BLOCK, 2=HOME_LIST

    public boolean onSale;

    public TrumpInfo trumpInfo;

    public List<ProductSkuTypeValue> productSkuTypeValue = new ArrayList<ProductSkuTypeValue>();
    public List<ProductSkuItem> productSkuItemList = new ArrayList<>();
    public List<ProductImgInfo> skuImgList = new ArrayList<ProductImgInfo>();

    public ProductSkuItem selectedSkuItem;
    /**
     * Selected property values, keyed by a long id. The map starts empty rather than null.
     */
    public Map<Long, ProductSkuValue> selectedValueMap = new HashMap<>();
    public boolean isSelected;
}
