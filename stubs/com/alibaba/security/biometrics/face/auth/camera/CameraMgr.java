// Stand-in for the liveness SDK's camera manager: there is no camera, so no preview size.
package com.alibaba.security.biometrics.face.auth.camera;

public class CameraMgr {
    private static final CameraMgr instance = new CameraMgr();

    public static CameraMgr getInstance() {
        return instance;
    }

    public int getPreviewWidth() {
        return 0;
    }

    public int getPreviewHeight() {
        return 0;
    }
}
