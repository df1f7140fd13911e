/*
 * Plain holder for a shipment's carrier, status text and tracking number.
 */
package com.cyderia.android.exchange.data;

public class LogisticInfo {
    public String company;
    public String statusText;
    public String trackingNumber;
}
