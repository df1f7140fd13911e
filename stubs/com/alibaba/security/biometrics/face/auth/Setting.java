// Stand-in for the liveness SDK's default settings.
package com.alibaba.security.biometrics.face.auth;

public class Setting {
    public static boolean DEBUG = false;
    /** Detection timeout, in ms. */
    public static final int DEFAULT_TIMEOUT = 40000;
    public static final int TIMEOUT = 40000;
    public static final float DEFAULT_ACTIVE_ACTION_THRESHOLD = 1.2f;
    public static final float DEFAULT_NOTACTIVE_ACTION_THRESHOLD = 1.2f;
    public static final float ACTIVE_ACTION_THRESHOLD = 1.2f;
    public static final float NOT_ACTIVE_ACTION_THRESHOLD = 1.2f;
    public static final int DEFAULT_NF_T = 0;
    public static final float DEFAULT_YAW_THRESHOLD = 0.2f;
    public static final float DEFAULT_PITCH_THRESHOLD = 0.2f;
    public static final int NO_FACE_THRESHOLD = 10;
    public static final int RETRY_THRESHOLD = 3;
    public static final int MINE_THRESHOLD = 3;
    public static final float MIN_BRIGHTNESS = 40f;
}
