package com.taobao.statistic.core;

/**
 * 设备信息: IMEI, IMSI and the device id (UTDID)
 */
public class Device {
    /**
     * These fields are only set; this class exposes no getters.
     */
    private String imei;
    private String imsi;
    private String udid;

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }
}
