/*
 * Tracks progress through a list of detection types as a cursor plus the previous and current
 * type, alongside a started flag, start time and phase number. setDetectTypes rewinds the cursor
 * to -1 and sets both types to NONE. Each advanceType call then moves one step and returns the new
 * current type, yielding DONE once the list is exhausted. start() stamps the time and resets the
 * phase to 0.
 */
package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.face.auth.util.DisplayUtil;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector.DetectType;
import com.alibaba.security.biometrics.util.LogUtil;

import java.util.List;

/**
 * 记录当前验证状态
 */
public class DetectionState {

    private List<DetectType> detectTypes;

    private boolean started = false;

    private DetectType currentType = DetectType.DONE;

    private DetectType previousType = DetectType.DONE;

    private int currentIndex = -1;

    protected long startTime;

    protected int phase = 0;

    public int getPhase() {
        return this.phase;
    }

    public void setPhase(int phase) {
        LogUtil.debug("=========setCurrentPhase===from" + this.phase + " to " + phase);
        synchronized (this) {
            this.phase = phase;
        }
    }

    public void setDetectTypes(List<DetectType> types) {
        this.detectTypes = types;
        this.currentIndex = -1;
        this.currentType = DetectType.NONE;
        this.previousType = DetectType.NONE;
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    public int getDetectTypeCount() {
        return this.detectTypes == null ? 0 : this.detectTypes.size();
    }

    public List<DetectType> getDetectTypes() {
        return this.detectTypes;
    }

    public boolean isStarted() {
        return this.started;
    }

    public void start() {
        this.started = true;
        this.startTime = System.currentTimeMillis();
        this.phase = 0;
    }

    public void stop() {
        this.started = false;
    }

    /**
     * The list passed to setDetectTypes is stored without a copy, so this empties the caller's
     * list too; the cursor and current type are left unchanged.
     */
    public void clearDetectTypes() {
        if (detectTypes != null) {
            this.detectTypes.clear();
        }
    }

    public DetectType getPreviousType() {
        return previousType;
    }

    public DetectType getCurrentType() {
        return currentType;
    }

    /**
     * With three types, successive calls return the first, second and third type and then DONE on
     * every further call, while the index stays at 2. setDetectTypes must come first, since size()
     * is called on the stored list.
     */
    public DetectType advanceType() {
        this.previousType = this.currentType;
        this.currentType = DetectType.DONE;
        if (this.currentIndex < this.detectTypes.size() - 1) {
            this.currentIndex++;
            this.currentType = this.detectTypes.get(this.currentIndex);
        }
        return this.currentType;
    }

    public int getDisplayInfo() {
        return DisplayUtil.getDisplayInfo();
    }
}
