/*
 * Handles the response of a single exchange-record query. handleData parses the JSON object with
 * parseMyExchangeInfo and passes the result to responseListener with code 1. The other overrides
 * return the API name, version and ecode flag for the request.
 */
package com.cyderia.android.exchange.network;

import com.cyderia.android.base.business.product.ProductUtils;
import com.cyderia.android.base.core.anynetwork.PreloaderClient;
import com.cyderia.android.exchange.data.MyExchangeInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询我的兑换记录信息
 */
public class QueryMyExchangeInfoClient extends PreloaderClient {
    @Override
    protected void handleData(JSONObject jsonObject) throws Exception {
        // A null body reports nothing, neither success nor failure.
        if (jsonObject != null) {
            MyExchangeInfo myExchangeInfo = parseMyExchangeInfo(jsonObject);
            // myExchangeInfo is null when the item type is not supported; the listener then gets a
            // success callback with a null result.
            responseListener.onSuccess(1, myExchangeInfo);
        }
    }

    @Override
    public String getApiName() {
        return "mtop.taobao.alicp.casino.exchange.query";
    }

    @Override
    public String getApiVersion() {
        return "1.0";
    }

    @Override
    public boolean isNeedEcode() {
        return true;
    }

    /**
     * Every field is read with optString, so a missing key becomes an empty string rather than an
     * exception.
     */
    public static MyExchangeInfo parseMyExchangeInfo(JSONObject jsonObject) throws JSONException {
        MyExchangeInfo info = new MyExchangeInfo();
        info.itemType = jsonObject.optString("itemType");
        // Checks the item type first and returns null before reading any other field when it is
        // not supported.
        if (!ProductUtils.isSupportedItemType(info.itemType)) {
            return null;
        }
        info.deliveryTime = jsonObject.optString("deliveryTime");
        info.divisionCode = jsonObject.optString("divisionCode");
        info.orderTime = jsonObject.optString("orderTime");
        info.sellerPhone = jsonObject.optString("sellerPhone");
        info.shippingNo = jsonObject.optString("shippingNo");
        info.shopUrl = jsonObject.optString("shopUrl");
        info.statusDesc = jsonObject.optString("statusDesc");
        info.showStatus = jsonObject.optString("showStatus");
        info.street = jsonObject.optString("street");
        info.province = jsonObject.optString("province");
        info.city = jsonObject.optString("city");
        info.area = jsonObject.optString("area");
        info.detail = jsonObject.optString("detail");
        info.tcId = jsonObject.optString("tcId");
        info.name = jsonObject.optString("name");
        info.id = jsonObject.optString("id");
        info.feeCent = jsonObject.optString("feeCent");
        info.quantity = jsonObject.optString("quantity");
        info.status = jsonObject.optString("status");
        info.totalBean = jsonObject.optString("totalBean");
        info.title = jsonObject.optString("title");
        info.img = jsonObject.optString("img");
        info.shop = jsonObject.optString("shop");
        info.parValue = jsonObject.optString("parValue");
        info.expiredTime = jsonObject.optString("expiredTime");
        info.expireDesc = jsonObject.optString("expireDesc");
        // The server keys originalBean and originalFeeCent are stored in originTotalBean and
        // originFeeCent.
        info.originTotalBean = jsonObject.optString("originalBean");
        info.originFeeCent = jsonObject.optString("originalFeeCent");
        // shippingCompany, phone, orderType and props are not read here, unlike in the list
        // parser.
        return info;
    }
}
