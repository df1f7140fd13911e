/*
 * Reports whether the device has any camera, keeping the error code of the latest check for
 * getErrorCode to read.
 */
package com.alibaba.security.biometrics.build;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Checks the device for what a face check needs: a camera.
 */
public class DelegatingSupportChecker implements SupportChecker {
    /** No camera. */
    public static final int ERROR_NO_CAMERA = 1005;

    private Context context;
    private int errorCode;

    public DelegatingSupportChecker(Context context) {
        this.context = context;
    }

    @Override
    public boolean checkSupport(Bundle params) {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            errorCode = ERROR_NO_CAMERA;
            return false;
        }
        // Resetting here keeps an earlier failure's code from outliving a later successful check;
        // before any check the code is 0 as well.
        errorCode = 0;
        return true;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }
}
