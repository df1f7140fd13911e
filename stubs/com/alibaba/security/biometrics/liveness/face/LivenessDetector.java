// Stand-in for the liveness engine: there is no native engine, so it never finds a face in a frame, and once started its detection times out.
package com.alibaba.security.biometrics.liveness.face;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LivenessDetector {

    public enum DetectType {
        NONE(0), BLINK(1), MOUTH(2), POS_YAW(3), POS_PITCH(4), POS_PITCH_UP(5), BLINK_STILL(6),
        MOUTH_STILL(7), YAW_STILL(8), PITCH_STILL(9), POS_PITCH_DOWN(10), KEEP_STILL(11), AIMLESS(12), DONE(13);

        private final int value;

        DetectType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** NONE for a value no type has. */
        public static DetectType valueOf(int value) {
            for (DetectType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return NONE;
        }
    }

    public enum DetectFailedType {
        UNKNOWN(0), TIMEOUT(1);

        private final int value;

        DetectFailedType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** What the engine tells its user; each has a do-nothing default. */
    public interface DetectListener {
        default DetectType onDetectSuccess(FaceFrame bestFrame, DetectType nextDetectType) {
            return DetectType.DONE;
        }

        default DetectType onDetectTypeChange(FaceFrame faceFrame, DetectType currentAction) {
            return currentAction;
        }

        default void onDetectFailed(int failType, Bundle bundle) {
        }

        default void onFrameDetected(long timestamp, FaceFrame frame) {
        }

        default void onMessage(int code, Bundle bundle) {
        }

        default void onError(int code, Bundle bundle) {
        }

        default void onEvent(int code, Bundle data) {
        }

        default void onSuccess(int code, Bundle data) {
        }

        default void onDetectReady() {
        }

        default void onUserCancel() {
        }

        default void onApiNotSupported() {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long timeout;
    private DetectListener listener;
    private DetectType detectType = DetectType.NONE;
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onDetectFailed(DetectFailedType.TIMEOUT.getValue(), new Bundle());
            }
        }
    };

    /** timeout: ms a detection may run without finding a face. */
    public LivenessDetector(long timeout) {
        this.timeout = timeout;
    }

    public boolean init(Context context, Bundle params) {
        return true;
    }

    public void setDetectListener(DetectListener listener) {
        this.listener = listener;
    }

    public void start() {
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, timeout);
    }

    public void setDetectType(DetectType detectType) {
        this.detectType = detectType;
    }

    public void reset() {
        start();
    }

    public void release() {
        handler.removeCallbacks(timeoutTask);
        listener = null;
    }

    /** Looks at one frame: no face in it. True when the frame was taken. */
    public boolean doDetect(byte[] imageData, int width, int height, int angle) {
        if (listener != null) {
            listener.onFrameDetected(System.currentTimeMillis(), new FaceFrame(imageData, width, height, angle));
        }
        return true;
    }

    public void detect(byte[] imageData, int width, int height, int angle, Bundle params) {
        doDetect(imageData, width, height, angle);
    }

    public List<FaceFrame> getBestFrames() {
        return new ArrayList<FaceFrame>();
    }

    public List<FaceFrame> getActionFrames() {
        return new ArrayList<FaceFrame>();
    }

    public Rect getFaceRect() {
        return null;
    }

    public byte[] getQualityImage() {
        return null;
    }

    public byte[] getSmallQualityImage() {
        return null;
    }

    public byte[] getGlobalImage() {
        return null;
    }

    public byte[] getLocalImage() {
        return null;
    }
}
