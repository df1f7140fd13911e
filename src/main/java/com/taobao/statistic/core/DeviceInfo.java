/*
 * Builds one Device from PhoneInfoUtils and UTDevice values on the first call and keeps it in a
 * static field.
 */
package com.taobao.statistic.core;

import android.content.Context;

import com.alibaba.analytics.utils.PhoneInfoUtils;
import com.ut.device.UTDevice;

/**
 * Device info
 */
public class DeviceInfo {
    /**
     * 当前设备信息
     */
    private static Device s_device = null;

    /**
     * 获取当前设备信息
     *
     * @param context 上下文
     * @return 当前设备信息
     */
    @Deprecated
    public static Device getDevice(Context context) {
        // Once cached, the Device is returned whatever context is passed, and it is never rebuilt.
        if (null != s_device) {
            return s_device;
        }
        Device device = new Device();
        device.setImei(PhoneInfoUtils.a(context));
        device.setImsi(PhoneInfoUtils.b(context));
        device.setUdid(UTDevice.getUtdid(context));
        s_device = device;
        return s_device;
    }

}
