package com.ali.user.mobile.app.report;

/**
 * The device-location report: device risk id and the location as JSON.
 */
public class DeviceLocationVO {
    public String apdId;
    /**
     * The location already serialised to one JSON string.
     */
    public String lbsInfo;
}
