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
    public void initDefaults() {
        params = new Bundle();
    }

    /** The app, device, session and user ids the caller set. */
    public String getAid() {
        return params.getString("K_AID");
    }

    public String getDid() {
        return params.getString("K_DID");
    }

    public String getSid() {
        return params.getString("K_SID");
    }

    public String getUid() {
        return params.getString("K_UID");
    }

    public Bundle getParams() {
        return params;
    }

    /** The settings to start a check with. */
    public Bundle g() {
        return new Bundle(params);
    }
}
