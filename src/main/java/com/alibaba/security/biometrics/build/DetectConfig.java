/*
 * Holds face-detection tuning values with preset defaults. Fields are protected, so subclasses and
 * same-package code read them directly. Public setters exist for mode, timeout, verbose, yaw and
 * pitch angle, sample size, minimum face size, face scale and confidence. The setters store values
 * without range checks.
 */
package com.alibaba.security.biometrics.build;

import android.os.Bundle;

public class DetectConfig {

    protected boolean verbose = false;
    /**
     * The constructor assigns 3 again, so the default mode stays 3 whichever initializer runs
     * last.
     */
    protected int mode = 3;
    protected int sampleSize = 80;
    /**
     * Each instance gets its own empty Bundle; no setter replaces it here.
     */
    protected Bundle extras = new Bundle();
    protected float yawAngle = 0.17f;
    protected float pitchAngle = 0.17f;
    /**
     * minBrightness and maxBrightness default to 80 and 170 and have no setter, so only subclasses
     * or same-package code can change them.
     */
    protected int minBrightness = 80;
    protected int maxBrightness = 170;
    protected float motionBlur = 0.1f;
    protected float gaussianBlur = 0.08f;
    protected float minFaceSize = 150;
    protected long timeout = 10000;
    protected float eyeOpenThreshold = 0.3f;
    protected float mouthOpenThreshold = 0.4f;

    protected float integrity = 0.9f;
    /**
     * confidence and faceScale have no initializer, so they stay 0.0f until their setters are
     * called.
     */
    protected float confidence;
    protected float faceScale;

    public DetectConfig() {
        mode = 3;
    }

    public void setYawAngle(float yawAngle) {
        this.yawAngle = yawAngle;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public void setPitchAngle(float pitchAngle) {
        this.pitchAngle = pitchAngle;
    }

    public void setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
    }

    public void setMinFaceSize(float minFaceSize) {
        this.minFaceSize = minFaceSize;
    }

    public void setFaceScale(float faceScale) {
        this.faceScale = faceScale;
    }

    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    @Override
    public String toString() {
        // Reports only the brightness, blur, timeout, angle, face-size and threshold fields;
        // verbose, mode, sampleSize, extras, confidence and faceScale are left out.
        return "DetectConfig [minBrightness=" + minBrightness
                + ", maxBrightness=" + maxBrightness + ", motionBlur="
                + motionBlur + ", gaussianBlur=" + gaussianBlur + ", timeout="
                + timeout + ", yawAngle=" + yawAngle + ", pitchAngle="
                + pitchAngle + ", minFaceSize=" + minFaceSize
                + ", eyeOpenThreshold=" + eyeOpenThreshold
                + ", mouthOpenThreshold=" + mouthOpenThreshold + ", integrity="
                + integrity + "]";
    }
}
