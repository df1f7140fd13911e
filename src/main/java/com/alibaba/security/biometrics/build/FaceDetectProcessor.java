/*
 * Handler in an auth chain that feeds camera frames from the AuthContext data bundle into a
 * LivenessDetector supplied by a subclass. handle reads the image bytes, size and rotation,
 * records the upright width and height, and calls detect. As a LivenessDetector.DetectListener it
 * receives onFrameDetected, which copies quality, angle and face data into a FaceDetectResult, and
 * onMessage, which forwards the error code. Both relay only when the context's callback is a
 * FaceDetectCallback; a callback of any other type gets nothing.
 */
package com.alibaba.security.biometrics.build;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.face.FaceDetectCallback;
import com.alibaba.security.biometrics.face.FaceDetectResult;
import com.alibaba.security.biometrics.liveness.face.FaceFrame;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector;

/**
 * 实时动作活体检测处理链
 */
public abstract class FaceDetectProcessor extends AuthHandler implements LivenessDetector.DetectListener {

    private static final String TAG = "FaceDetectProcessor";

    protected int imageWidth;
    protected int imageHeight;

    public FaceDetectProcessor() {
        this.authType = AuthContext.AuthType.BIO_FACE;
    }

    @Override
    public LivenessDetector.DetectType onDetectTypeChange(FaceFrame faceFrame,
        LivenessDetector.DetectType currentAction) {
        return null;
    }

    @Override
    public void onFrameDetected(long ret, FaceFrame faceFrame) {
        if (authContext.getCallback() != null && authContext.getCallback() instanceof FaceDetectCallback) {
            FaceDetectCallback faceDetectCallback = (FaceDetectCallback) authContext.getCallback();
            FaceDetectResult faceDetectResult = new FaceDetectResult();
            // Quality prefers getFaceQuality when positive and otherwise falls back to
            // getQualityScore if non-negative, e.g. 0 and 5 gives 5, while 0 and -1 leaves the
            // result's default. Brightness and blur are copied only when non-negative, but the
            // angle, mouth, blink, landmark and lighting scores are copied unconditionally.
            if (faceFrame != null && faceFrame.getDetectInfo() != null) {
                if (faceFrame.getDetectInfo().getFaceQuality() > 0) {
                    faceDetectResult.setFaceQuality(faceFrame.getDetectInfo().getFaceQuality());
                } else if (faceFrame.getDetectInfo().getQualityScore() >= 0) {
                    faceDetectResult.setFaceQuality(faceFrame.getDetectInfo().getQualityScore());
                }
                if (faceFrame.getDetectInfo().getBrightness() >= 0) {
                    faceDetectResult.setBrightness(faceFrame.getDetectInfo().getBrightness());
                }
                if (faceFrame.getDetectInfo().getGaussianBlur() >= 0) {
                    faceDetectResult.setGaussianBlur(faceFrame.getDetectInfo().getGaussianBlur());
                }
                faceDetectResult.setImageWidth(faceFrame.getImageWidth());
                faceDetectResult.setImageHeight(faceFrame.getImageHeight());

                faceDetectResult.setPitchScore(faceFrame.getDetectInfo().getPitchScore());
                faceDetectResult.setYawScore(faceFrame.getDetectInfo().getYawScore());
                faceDetectResult.setMouthScore(faceFrame.getDetectInfo().getMouthScore());
                faceDetectResult.setBlinkScore(faceFrame.getDetectInfo().getBlinkScore());
                faceDetectResult.setLandmarkScore(faceFrame.getDetectInfo().getLandmarkScore());

                faceDetectResult.setBrightDiff(faceFrame.getDetectInfo().getBrightDiff());
                faceDetectResult.setBackHightLight(faceFrame.getDetectInfo().getBackHightLight());
                faceDetectResult.setFaceSpeed(faceFrame.getDetectInfo().getFaceSpeed());
            }

            // Face details need hasFace(), and this branch reads getDetectInfo() assuming it is
            // non-null whenever a face is present.
            if (faceFrame != null && faceFrame.hasFace()) {
                faceDetectResult.setFacesDetected(faceFrame.getFacesDetected());
                if (faceFrame.getFacePosition() != null) {
                    // Position and size are copied into new RectF and Rect objects, so the result
                    // does not share the frame's rectangles.
                    faceDetectResult.setFacePosition(new RectF(faceFrame.getFacePosition()));
                }
                if (faceFrame.getFaceSize() != null) {
                    faceDetectResult.setFaceSize(new Rect(faceFrame.getFaceSize()));
                }

                faceDetectResult.setCheckResult(faceFrame.getDetectInfo().getCheckResult());
                // success is set only when the frame's extras carry K_RESULT; on success the image
                // bytes of the detector's first best frame are attached, if the detector has any.
                if (faceFrame.getExtras() != null && faceFrame.getExtras().containsKey("K_RESULT")) {
                    faceDetectResult.setSuccess(faceFrame.getExtras().getBoolean("K_RESULT", false));
                    if (faceDetectResult.isSuccess() && getDetector(authContext).getBestFrames() != null
                        && getDetector(authContext).getBestFrames().size() > 0) {
                        byte[] bytes = getDetector(authContext).getBestFrames().get(0).getImageData();
                        faceDetectResult.setBestImageData(bytes);
                    }
                }

                if (faceFrame.getExtras() != null && faceFrame.getExtras().containsKey("K_ERRORCODE")) {
                    faceDetectResult.setErrors(faceFrame.getExtras().getIntArray("K_ERRORCODE"));
                }
            }

            // The callback fires for every frame, including null frames and frames without a face,
            // carrying whatever fields were filled above.
            faceDetectCallback.onDetectResult(authContext, faceDetectResult, faceFrame);
        }
    }

    @Override
    protected boolean handle(AuthContext authContext) {
        try {
            byte[] imageData = authContext.getData().getByteArray("K_IMG_DATA");
            int mCameraDisplayOrientation = authContext.getData().getInt("K_IMG_ROTATION");

            // K_IMG_WIDTH and K_IMG_HEIGHT describe the raw buffer; for a 90 or 270 rotation they
            // are swapped into imageWidth and imageHeight, e.g. 640x480 rotated 90 gives 480 wide
            // by 640 high, while detect still receives the raw 640x480 plus the rotation.
            if (mCameraDisplayOrientation == 90 || mCameraDisplayOrientation == 270) {
                this.imageHeight = authContext.getData().getInt("K_IMG_WIDTH");
                this.imageWidth = authContext.getData().getInt("K_IMG_HEIGHT");
            } else {
                this.imageWidth = authContext.getData().getInt("K_IMG_WIDTH");
                this.imageHeight = authContext.getData().getInt("K_IMG_HEIGHT");
            }

            // A null detector, or any exception from reading the data or detecting, makes handle
            // return false; true means only that the frame was handed to detect.
            if (getDetector(authContext) == null) {
                Log.e(TAG, "getDetector() fail");
                return false;
            }
            getDetector(authContext).detect(imageData, authContext.getData().getInt("K_IMG_WIDTH"),
                authContext.getData().getInt("K_IMG_HEIGHT"), mCameraDisplayOrientation,
                authContext.getData());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
            return false;
        }

        return true;
    }

    @Override
    public void onMessage(int errCode, Bundle bundle) {
        if (authContext.getCallback() != null && authContext.getCallback() instanceof FaceDetectCallback) {
            FaceDetectCallback faceDetectCallback = (FaceDetectCallback) authContext.getCallback();
            // Only the code reaches the callback, as a string; the incoming bundle is dropped and
            // an empty Bundle is sent instead.
            faceDetectCallback.onMessage(authContext, String.valueOf(errCode), new Bundle());
        }
    }

    /**
     * Called repeatedly by handle and onFrameDetected, and getBestFrames is read from whatever it
     * returns, so it must return the same instance that ran detect.
     */
    protected abstract LivenessDetector getDetector(AuthContext authContext);
}
