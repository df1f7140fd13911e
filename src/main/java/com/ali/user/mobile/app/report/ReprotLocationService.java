package com.ali.user.mobile.app.report;

/**
 * The gateway's device-location report.
 */
public interface ReprotLocationService {
    /**
     * Returns the gateway's answer for one DeviceLocationVO report.
     */
    DeviceLocationRes reportDeviceLocation(DeviceLocationVO vo);
}
