/*
 * Holds per-session face liveness state in a lazily created process-wide instance. It keeps frame
 * counters, the current and last face frames, action counts and types, liveness and action
 * results, a DetectionState, and three Bundles for extras, parameters and results. getInstance
 * creates the instance on first use, and clearInstance drops it so the next call starts fresh.
 * reset rebuilds the DetectionState and clears the counters and two of the bundles.
 */
package com.alibaba.security.biometrics.build;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.alibaba.security.biometrics.face.auth.result.ActionResult;
import com.alibaba.security.biometrics.face.auth.result.LivenessResult;
import com.alibaba.security.biometrics.liveness.face.FaceFrame;
import com.alibaba.security.biometrics.util.LogUtil;

/**
 * 实时活体检测上下文
 */
public class FaceContext {

    private static FaceContext instance;

    protected int frameIndex = 0;

    protected LivenessResult livenessResult;

    protected ActionResult actionResult;

    protected int actionCount = 0;

    protected FaceFrame faceFrame;

    protected FaceFrame lastFaceFrame;

    private boolean stopped = false;

    protected int frameCount = 0;

    protected DetectionState detectionState;

    protected int retryCount = 0;

    protected Bundle extras;

    protected Bundle resultBundle;

    protected Bundle paramBundle;

    protected int prevActionType;

    protected boolean detecting = false;

    private boolean ready;

    protected int detectedCount = 0;

    protected int currentActionType;
    protected int speed = 0;
    protected int threshold = 0;
    protected Bitmap bitmap = null;
    protected long timestamp = 0;

    public FaceContext() {
        LogUtil.debug("FaceContext()");
        this.detectionState = new DetectionState();
        this.extras = new Bundle();
        this.resultBundle = new Bundle();
        this.paramBundle = new Bundle();
    }

    /**
     * The same object is returned until clearInstance nulls the reference; the next call then
     * builds a new one with empty bundles and a fresh DetectionState.
     */
    public static FaceContext getInstance() {
        if (instance == null) {
            instance = new FaceContext();
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    /**
     * setTimestamp, setSpeed, setThreshold and setFrameIndex return this so they can be chained;
     * the other setters return nothing.
     */
    public FaceContext setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setActionResult(ActionResult actionResult) {
        this.actionResult = actionResult;
    }

    public void setLivenessResult(LivenessResult result) {
        this.livenessResult = result;
    }

    public void setFaceFrame(FaceFrame faceFrame) {
        this.faceFrame = faceFrame;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public void setActionCount(int actionCount) {
        this.actionCount = actionCount;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public Bundle getParamBundle() {
        // The bundle getters recreate a bundle if the protected field was set to null, so callers
        // never receive null.
        if (this.paramBundle == null) {
            this.paramBundle = new Bundle();
        }
        return this.paramBundle;
    }

    public void setPrevActionType(int actionType) {
        this.prevActionType = actionType;
    }

    public void setDetecting(boolean detecting) {
        this.detecting = detecting;
    }

    public Bundle getResultBundle() {
        if (this.resultBundle == null) {
            this.resultBundle = new Bundle();
        }
        return this.resultBundle;
    }

    public void setCurrentActionType(int actionType) {
        this.currentActionType = actionType;
    }

    public void reset(boolean fullReset) {
        LogUtil.debug("FaceContext.reset");
        // A new DetectionState replaces the old one, so a reference obtained earlier from
        // getDetectionState keeps stale progress; the bundles are cleared in place rather than
        // replaced.
        this.detectionState = new DetectionState();
        getResultBundle().clear();
        getParamBundle().clear();

        this.ready = false;
        this.actionCount = 0;
        this.prevActionType = -100;
        this.currentActionType = -100;
        this.frameCount = 0;
        this.detectedCount = 0;

        // Passing true keeps faceFrame and lastFaceFrame, and only false, which resetAll passes,
        // nulls them. The results, bitmap, timestamp, frameIndex, stopped and detecting flags and
        // the extras bundle survive either kind of reset.
        if (!fullReset) {
            this.faceFrame = null;
            this.lastFaceFrame = null;
        }
    }

    public FaceContext setSpeed(int speed) {
        this.speed = speed;
        return this;
    }

    public boolean isReady() {
        return this.ready;
    }

    public FaceContext setThreshold(int threshold) {
        this.threshold = threshold;
        return this;
    }

    public boolean isDetecting() {
        return this.detecting;
    }

    public FaceContext setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
        return this;
    }

    public FaceFrame getFaceFrame() {
        return this.faceFrame;
    }

    public int getCurrentActionIndex() {
        return this.detectionState.getCurrentIndex();
    }

    /**
     * Before any advanceType the index is -1, so this returns 0; after advancing past the last
     * type the index stays at size-1 and this returns size.
     */
    public int getNextActionIndex() {
        return this.detectionState.getCurrentIndex() + 1;
    }

    public int getFrameCount() {
        return this.frameCount;
    }

    public LivenessResult getLivenessResult() {
        // An empty LivenessResult is created on first access, so callers can fill it without a
        // null check; getActionResult has no such fallback and may return null.
        if (this.livenessResult == null) {
            this.livenessResult = new LivenessResult();
        }
        return this.livenessResult;
    }

    public ActionResult getActionResult() {
        return this.actionResult;
    }

    public int getActionCount() {
        return this.actionCount;
    }

    public void incrementActionCount() {
        this.actionCount++;
    }

    public DetectionState getDetectionState() {
        return this.detectionState;
    }

    public int getPrevActionType() {
        return this.prevActionType;
    }

    public int getDetectedCount() {
        return this.detectedCount;
    }

    public int getCurrentActionType() {
        return this.currentActionType;
    }

    public Bundle getExtras() {
        if (this.extras == null) {
            this.extras = new Bundle();
        }
        return this.extras;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getFrameIndex() {
        return this.frameIndex;
    }

    public void resetAll() {
        reset(false);
    }
}
