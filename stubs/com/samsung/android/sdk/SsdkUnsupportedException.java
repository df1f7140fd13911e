// Stand-in for the Samsung SDK's SsdkUnsupportedException: the device does not support the SDK.
package com.samsung.android.sdk;

public class SsdkUnsupportedException extends Exception {
    public SsdkUnsupportedException(String message) {
        super(message);
    }
}
