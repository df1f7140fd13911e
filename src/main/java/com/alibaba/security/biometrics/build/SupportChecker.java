package com.alibaba.security.biometrics.build;

import android.os.Bundle;

/**
 * Tells whether the device can run a face check with the given parameters, and if not, why.
 */
public interface SupportChecker {

    boolean checkSupport(Bundle params);

    /**
     * Read after checkSupport. It gives the reason checkSupport returned false.
     */
    int getErrorCode();
}
