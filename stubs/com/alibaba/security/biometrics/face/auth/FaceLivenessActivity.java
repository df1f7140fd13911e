// Stand-in for the liveness SDK's face check screen: there is no camera, so the check sees no face and answers so.
package com.alibaba.security.biometrics.face.auth;

import android.os.Bundle;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.build.FaceBaseActivity;

public class FaceLivenessActivity extends FaceBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendResponse(AuthContext.ERROR_NO_FACE);
    }
}
