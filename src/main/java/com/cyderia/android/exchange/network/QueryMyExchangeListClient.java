/*
 * Handles a page of the user's exchange records. handleData turns the JSON object into a
 * MyExchangeListInfo through parseMyExchangeListInfo and reports it with code 1. The parser first
 * reads the paging state. It then builds one MyExchangeInfo for each object in myExchanges, in
 * array order, including a props list that fastjson decodes into ProductSkuValue objects. The
 * remaining overrides return the API name, version and ecode flag.
 */
package com.cyderia.android.exchange.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyderia.android.base.business.product.data.ProductSkuValue;
import com.cyderia.android.base.core.anynetwork.PreloaderClient;
import com.cyderia.android.exchange.data.MyExchangeInfo;
import com.cyderia.android.exchange.data.MyExchangeListInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询我的兑换记录列表
 */
public class QueryMyExchangeListClient extends PreloaderClient {
    @Override
    protected void handleData(JSONObject jsonObject) throws Exception {
        // A null body reports nothing to the listener.
        if (jsonObject != null) {
            MyExchangeListInfo myExchangeListInfo = parseMyExchangeListInfo(jsonObject);
            responseListener.onSuccess(1, myExchangeListInfo);
        }
    }

    @Override
    public String getApiName() {
        return "mtop.taobao.alicp.casino.exchange.querylist";
    }

    @Override
    public String getApiVersion() {
        return "1.0";
    }

    @Override
    public boolean isNeedEcode() {
        return true;
    }

    public static MyExchangeListInfo parseMyExchangeListInfo(JSONObject jsonObject) throws JSONException {
        MyExchangeListInfo info = new MyExchangeListInfo();
        // Boolean.valueOf gives true only for the text "true" in any letter case; a missing key
        // yields "" and so false, which signals no further page.
        info.hasMore = Boolean.valueOf(jsonObject.optString("hasNext"));
        // The currentPage value is kept as the cursor string, unchanged.
        info.cursor = jsonObject.optString("currentPage");
        JSONArray array = jsonObject.optJSONArray("myExchanges");
        // A missing or non-array myExchanges adds no records, but the paging fields above are
        // still set.
        if (array != null) {
            for (int i = 0, size = array.length(); i < size; i++) {
                JSONObject jsonMyExchangeInfo = array.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so fewer records than array
                // elements may be added.
                if (jsonMyExchangeInfo != null) {
                    MyExchangeInfo myExchangeInfo = new MyExchangeInfo();
                    // No item-type check is applied here, unlike in parseMyExchangeInfo; every
                    // object entry is kept.
                    myExchangeInfo.itemType = jsonMyExchangeInfo.optString("itemType");
                    myExchangeInfo.deliveryTime = jsonMyExchangeInfo.optString("deliveryTime");
                    myExchangeInfo.divisionCode = jsonMyExchangeInfo.optString("divisionCode");
                    myExchangeInfo.orderTime = jsonMyExchangeInfo.optString("orderTime");
                    myExchangeInfo.sellerPhone = jsonMyExchangeInfo.optString("sellerPhone");
                    myExchangeInfo.shippingCompany = jsonMyExchangeInfo.optString("shippingCompany");
                    myExchangeInfo.shippingNo = jsonMyExchangeInfo.optString("shippingNo");
                    myExchangeInfo.shopUrl = jsonMyExchangeInfo.optString("shopUrl");
                    myExchangeInfo.statusDesc = jsonMyExchangeInfo.optString("statusDesc");
                    myExchangeInfo.showStatus = jsonMyExchangeInfo.optString("showStatus");
                    myExchangeInfo.street = jsonMyExchangeInfo.optString("street");
                    myExchangeInfo.province = jsonMyExchangeInfo.optString("province");
                    myExchangeInfo.city = jsonMyExchangeInfo.optString("city");
                    myExchangeInfo.area = jsonMyExchangeInfo.optString("area");
                    myExchangeInfo.detail = jsonMyExchangeInfo.optString("detail");
                    myExchangeInfo.tcId = jsonMyExchangeInfo.optString("tcId");
                    myExchangeInfo.name = jsonMyExchangeInfo.optString("name");
                    myExchangeInfo.id = jsonMyExchangeInfo.optString("id");
                    myExchangeInfo.feeCent = jsonMyExchangeInfo.optString("feeCent");
                    myExchangeInfo.quantity = jsonMyExchangeInfo.optString("quantity");
                    myExchangeInfo.status = jsonMyExchangeInfo.optString("status");
                    myExchangeInfo.totalBean = jsonMyExchangeInfo.optString("totalBean");
                    myExchangeInfo.title = jsonMyExchangeInfo.optString("title");
                    myExchangeInfo.img = jsonMyExchangeInfo.optString("img");
                    myExchangeInfo.shop = jsonMyExchangeInfo.optString("shop");
                    myExchangeInfo.parValue = jsonMyExchangeInfo.optString("parValue");
                    myExchangeInfo.expiredTime = jsonMyExchangeInfo.optString("expiredTime");
                    myExchangeInfo.itemType = jsonMyExchangeInfo.optString("itemType");
                    myExchangeInfo.expireDesc = jsonMyExchangeInfo.optString("expireDesc");
                    myExchangeInfo.phone = jsonMyExchangeInfo.optString("phone");
                    // The server keys originalBean and originalFeeCent are stored in
                    // originTotalBean and originFeeCent.
                    myExchangeInfo.originTotalBean = jsonMyExchangeInfo.optString("originalBean");
                    myExchangeInfo.originFeeCent = jsonMyExchangeInfo.optString("originalFeeCent");
                    myExchangeInfo.orderType = jsonMyExchangeInfo.optString("orderType");
                    // optString returns the JSON text of props whether the server sends a nested
                    // array or a string holding JSON, so parseArray can read either form.
                    String propString = jsonMyExchangeInfo.optString("props");
                    // An empty or missing props leaves props unset; malformed JSON makes
                    // parseArray throw, which aborts the parse of the whole page.
                    if (!TextUtils.isEmpty(propString)) {
                        myExchangeInfo.props = JSON.parseArray(propString, ProductSkuValue.class);
                    }
                    // Records are appended in the same order as the server's array.
                    info.items.add(myExchangeInfo);
                }
            }
        }
        return info;
    }
}
