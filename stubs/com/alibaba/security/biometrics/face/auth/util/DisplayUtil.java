// Stand-in for the liveness SDK's display helper: the camera angle and display orientation it works with, and the back camera settings an app may give.
package com.alibaba.security.biometrics.face.auth.util;

public class DisplayUtil {
    private static volatile String backCameraConfig;

    /** Degrees the front camera's image is turned from the screen. */
    public static int getCameraAngle() {
        return 270;
    }

    /** The display's rotation, in degrees. */
    public static int getDisplayInfo() {
        return 0;
    }

    public static void setBackCameraConfig(String config) {
        backCameraConfig = config;
    }
}
