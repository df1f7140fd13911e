/*
 * Serializable data holder for one exchangeable coupon item: type, discount and original amounts,
 * price, limits, stock, a purchase window, and the ids of the activity, item and SKU. Every field
 * is a String with a plain getter and setter, so numbers and times are stored as text, with no
 * parsing, range check or cross-field rule applied here, and a null stays null.
 */
package com.cyderia.android.home.data;

import java.io.Serializable;

/**
 * 返券info
 */
public class RebateInfo implements Serializable {
    /**
     * Explicit serialization id; changing it makes instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = 3201546380373240304L;
    private String itemType;//奖品类型
    private String discountBean;//折扣 bean 数量
    private String discountPay;//折扣 价格
    private String moneyLimit;//使用范围
    private String trumpMemo;//可使用范围
    /**
     * Price and the discount and original amounts are independent strings; no relation between
     * them is enforced, so whatever the source supplies is stored as given.
     */
    private String price;//兑换所需 cyderia 总额
    private String trumpLimit;//兑换瓜分范围
    private String actId;//兑换活动 id
    private String skuDesc;//商品描述
    /**
     * stock and trumpCount are counts kept as text; any conversion to numbers is left to the code
     * that reads them.
     */
    private String stock;//商品库存
    /**
     * The start and end of the purchase window are stored without any order check or date parsing.
     */
    private String applyEndTime;//限购结束时间
    private String applyStartTime;//限购开始时间
    private String trumpTypeCode;//优惠券类型
    private String trumpCount;//可重复兑换优惠券可购买次数
    private String orignPay;//原价
    private String orignBean;//原 bean 数量
    /**
     * exchangeItemPriceId, exchangeItemId, actId and trumpId are separate identifiers; setting one
     * never updates another.
     */
    private String exchangeItemPriceId;//兑换 skuid
    private String trumpName;//优惠类型
    private String pic;//商品图片
    private String trumpId;//商品 id
    private String itemTitle;//商品标题
    private String exchangeItemId;//兑换商品id;

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getApplyEndTime() {
        return applyEndTime;
    }

    public void setApplyEndTime(String applyEndTime) {
        this.applyEndTime = applyEndTime;
    }

    public String getApplyStartTime() {
        return applyStartTime;
    }

    public void setApplyStartTime(String applyStartTime) {
        this.applyStartTime = applyStartTime;
    }

    public String getDiscountBean() {
        return discountBean;
    }

    public void setDiscountBean(String discountBean) {
        this.discountBean = discountBean;
    }

    public String getDiscountPay() {
        return discountPay;
    }

    public void setDiscountPay(String discountPay) {
        this.discountPay = discountPay;
    }

    public String getExchangeItemId() {
        return exchangeItemId;
    }

    public void setExchangeItemId(String exchangeItemId) {
        this.exchangeItemId = exchangeItemId;
    }

    public String getExchangeItemPriceId() {
        return exchangeItemPriceId;
    }

    public void setExchangeItemPriceId(String exchangeItemPriceId) {
        this.exchangeItemPriceId = exchangeItemPriceId;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getMoneyLimit() {
        return moneyLimit;
    }

    public void setMoneyLimit(String moneyLimit) {
        this.moneyLimit = moneyLimit;
    }

    public String getOrignBean() {
        return orignBean;
    }

    public void setOrignBean(String orignBean) {
        this.orignBean = orignBean;
    }

    public String getOrignPay() {
        return orignPay;
    }

    public void setOrignPay(String orignPay) {
        this.orignPay = orignPay;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSkuDesc() {
        return skuDesc;
    }

    public void setSkuDesc(String skuDesc) {
        this.skuDesc = skuDesc;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getTrumpCount() {
        return trumpCount;
    }

    public void setTrumpCount(String trumpCount) {
        this.trumpCount = trumpCount;
    }

    public String getTrumpId() {
        return trumpId;
    }

    public void setTrumpId(String trumpId) {
        this.trumpId = trumpId;
    }

    public String getTrumpLimit() {
        return trumpLimit;
    }

    public void setTrumpLimit(String trumpLimit) {
        this.trumpLimit = trumpLimit;
    }

    public String getTrumpMemo() {
        return trumpMemo;
    }

    public void setTrumpMemo(String trumpMemo) {
        this.trumpMemo = trumpMemo;
    }

    public String getTrumpName() {
        return trumpName;
    }

    public void setTrumpName(String trumpName) {
        this.trumpName = trumpName;
    }

    public String getTrumpTypeCode() {
        return trumpTypeCode;
    }

    public void setTrumpTypeCode(String trumpTypeCode) {
        this.trumpTypeCode = trumpTypeCode;
    }
}
