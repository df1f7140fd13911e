/*
 * Serializable record of one exchange order. It carries the item's name, title and image, prices
 * as cent and bean strings with their originals, status texts, times, shop and phone details, and
 * the address split into province, city, area, street and detail. It also holds shipping company
 * and number, SKU props and the order type, for which ORDER_TYPE_PEAK holds one value. Java
 * serialization also needs the props list and its ProductSkuValue elements to be serializable at
 * write time.
 */
package com.cyderia.android.exchange.data;

import com.cyderia.android.base.business.product.data.ProductSkuValue;

import java.io.Serializable;
import java.util.List;

public class MyExchangeInfo implements Serializable {

    public static final String ORDER_TYPE_PEAK = "2";

    public String id;
    public String bindAccont;
    public String name;
    public String parValue;
    public String expireDesc;
    public String statusDesc;
    public String deliveryTime;
    public String shopUrl;
    public String expiredTime;
    public String totalBean;
    public String status;
    public String img;
    public String orderTime;
    public String shop;
    public String phone;
    public String title;
    public String feeCent;
    public String quantity;
    public String tcId;
    public String orderType;
    public String sellerPhone;
    public boolean isTmailCardOther = false;
    public String showStatus;
    public String divisionCode;
    public String city;
    public String province;
    public String area;
    public String street;
    public String detail;
    public String shippingCompany;
    public String shippingNo;
    public String originFeeCent;
    public String originTotalBean;

    public List<ProductSkuValue> props;

    public String itemType;
}
