package com.cyderia.android.base.business.product.data;

/**
 * The exchange voucher prepared for an order: its record id, validity, cash fee and beans.
 */
public class TrumpInfo {

    public String recordId;
    public String validPeriod;
    public String fee;
    public String bean;
}
