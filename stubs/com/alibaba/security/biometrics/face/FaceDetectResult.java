// Stand-in for the biometrics SDK's face detection result: what a frame's detection found.
package com.alibaba.security.biometrics.face;

import android.graphics.Rect;
import android.graphics.RectF;

public class FaceDetectResult {
    private float faceQuality;
    private float brightness;
    private float gaussianBlur;
    private float pitchScore;
    private float yawScore;
    private float mouthScore;
    private float blinkScore;
    private float landmarkScore;
    private float brightDiff;
    private float backHightLight;
    private float faceSpeed;
    private int imageWidth;
    private int imageHeight;
    private int facesDetected;
    private int checkResult;
    private RectF facePosition;
    private Rect faceSize;
    private boolean success;
    private byte[] bestImageData;
    private int[] errors;

    public void setFaceQuality(float faceQuality) {
        this.faceQuality = faceQuality;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public void setGaussianBlur(float gaussianBlur) {
        this.gaussianBlur = gaussianBlur;
    }

    public void setPitchScore(float pitchScore) {
        this.pitchScore = pitchScore;
    }

    public void setYawScore(float yawScore) {
        this.yawScore = yawScore;
    }

    public void setMouthScore(float mouthScore) {
        this.mouthScore = mouthScore;
    }

    public void setBlinkScore(float blinkScore) {
        this.blinkScore = blinkScore;
    }

    public void setLandmarkScore(float landmarkScore) {
        this.landmarkScore = landmarkScore;
    }

    public void setBrightDiff(float brightDiff) {
        this.brightDiff = brightDiff;
    }

    public void setBackHightLight(float backHightLight) {
        this.backHightLight = backHightLight;
    }

    public void setFaceSpeed(float faceSpeed) {
        this.faceSpeed = faceSpeed;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setFacesDetected(int facesDetected) {
        this.facesDetected = facesDetected;
    }

    public void setCheckResult(int checkResult) {
        this.checkResult = checkResult;
    }

    public void setFacePosition(RectF facePosition) {
        this.facePosition = facePosition;
    }

    public void setFaceSize(Rect faceSize) {
        this.faceSize = faceSize;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setBestImageData(byte[] bestImageData) {
        this.bestImageData = bestImageData;
    }

    public void setErrors(int[] errors) {
        this.errors = errors;
    }

    public boolean isSuccess() {
        return success;
    }
}
