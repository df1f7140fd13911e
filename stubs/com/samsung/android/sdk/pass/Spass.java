// Stand-in for Samsung Pass: the device has the fingerprint sensor (feature 0).
package com.samsung.android.sdk.pass;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class Spass {
    public static final int DEVICE_FINGERPRINT = 0;
    private boolean initialized;

    public void initialize(Context context) throws SsdkUnsupportedException {
        // Never throws, unlike the SDK on an unsupported device.
        initialized = true;
    }

    public boolean isFeatureEnabled(int feature) {
        if (!initialized) {
            throw new IllegalStateException("Spass not initialized");
        }
        return feature == DEVICE_FINGERPRINT;
    }
}
