package com.ali.user.mobile.app.report;

/**
 * The answer to a device-location report.
 */
public class DeviceLocationRes {
    public boolean success;
    /**
     * Set by the gateway in its answer to reportDeviceLocation.
     */
    public String resultCode;
}
