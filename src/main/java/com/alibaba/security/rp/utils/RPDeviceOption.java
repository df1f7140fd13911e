/*
 * One shared, changeable description of the device: init fills the model and OS release from
 * Build, callers set the liveness fields directly, and toMap copies whatever is set into a map.
 */
package com.alibaba.security.rp.utils;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * The device description sent as clientInfo: the device, and the liveness engine it has.
 */
public class RPDeviceOption {
    private static final RPDeviceOption instance = new RPDeviceOption();

    public String deviceModel;
    public String osVersion;
    public String livenessVendor;
    public String livenessVersion;
    public String livenessServiceVersion;

    public static RPDeviceOption getInstance() {
        return instance;
    }

    /**
     * Must run before toMap for the two device entries to appear; until then both are null and
     * dropped.
     */
    public void init() {
        deviceModel = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
    }

    /**
     * Fields not set are left out.
     */
    public Map<String, String> toMap() {
        // A new map on each call, so a caller that changes it leaves this instance untouched.
        Map<String, String> map = new HashMap<String, String>();
        put(map, "deviceModel", deviceModel);
        put(map, "osVersion", osVersion);
        put(map, "livenessVendor", livenessVendor);
        put(map, "livenessVersion", livenessVersion);
        put(map, "livenessServiceVersion", livenessServiceVersion);
        return map;
    }

    private static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
