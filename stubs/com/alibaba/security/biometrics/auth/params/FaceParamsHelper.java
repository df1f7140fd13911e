// Stand-in for the biometrics SDK's FaceParamsHelper: the settings of a face check, kept in a Bundle.
package com.alibaba.security.biometrics.auth.params;

import android.os.Bundle;

public class FaceParamsHelper {
    private Bundle params = new Bundle();

    public static FaceParamsHelper create(Bundle params) {
        FaceParamsHelper helper = new FaceParamsHelper();
        if (params != null) {
            helper.params = params;
        }
        return helper;
    }

    /** Starts over with no settings. */
    public void e() {
        params = new Bundle();
    }

    public Bundle getParams() {
        return params;
    }

    /** The settings to start a check with. */
    public Bundle g() {
        return new Bundle(params);
    }
}
