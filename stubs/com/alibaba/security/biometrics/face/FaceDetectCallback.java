// Stand-in for the biometrics SDK's face detection callback: told of each frame's result.
package com.alibaba.security.biometrics.face;

import android.os.Bundle;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.liveness.face.FaceFrame;

public interface FaceDetectCallback {
    void onDetectResult(AuthContext authContext, FaceDetectResult result, FaceFrame frame);

    void onMessage(AuthContext authContext, String message, Bundle bundle);
}
