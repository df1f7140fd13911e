/*
 * Builds the liveness detector and the action strategy from the session's parameter bundle held in
 * FaceParamsHelper. The detector's config takes each threshold from a bundle key and falls back to
 * a Setting default when the key is absent. The strategy is a fixed list when the bundle supplies
 * one and the paired provider otherwise.
 */
package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.auth.params.FaceParamsHelper;
import com.alibaba.security.biometrics.face.auth.Setting;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector.DetectType;
import com.alibaba.security.biometrics.util.LogUtil;

import java.util.ArrayList;

/**
 * 活体检测创建类
 */
public class LivenessDetectorFactory {

    public static LivenessDetector createLivenessDetector(
        FaceParamsHelper faceParamsHelper) {
        DetectConfig detectConfig = new DetectConfig();
        // Minimum face size is fixed at 100 and verbosity follows the debug flag; the remaining
        // values come from the bundle, with compression quality defaulting to 75.
        detectConfig.setMinFaceSize(100);
        detectConfig.setTimeout(faceParamsHelper.getParams().getInt("K_TIMEOUT", Setting.DEFAULT_TIMEOUT));
        detectConfig.setVerbose(LogUtil.DEBUG);
        detectConfig.setFaceScale(
            faceParamsHelper.getParams().getFloat("KEY_ACTIVE_ACTION_THRESHOLD",
                Setting.DEFAULT_ACTIVE_ACTION_THRESHOLD));
        detectConfig.setConfidence(
            faceParamsHelper.getParams().getFloat("KEY_NOTACTIVE_ACTION_THRESHOLD",
                Setting.DEFAULT_NOTACTIVE_ACTION_THRESHOLD));
        detectConfig.setMode(faceParamsHelper.getParams().getInt("K_NF_T", Setting.DEFAULT_NF_T));
        detectConfig.setYawAngle(
            faceParamsHelper.getParams().getFloat("KEY_YAW_THRESHOLD", Setting.DEFAULT_YAW_THRESHOLD));
        detectConfig.setPitchAngle(
            faceParamsHelper.getParams().getFloat("KEY_PITCH_THRESHOLD", Setting.DEFAULT_PITCH_THRESHOLD));
        detectConfig.setSampleSize(faceParamsHelper.getParams().getInt("KEY_COMPRESS_QUALITY", 75));
        return new FaceLivenessDetector(detectConfig);
    }

    public static DetectStrategy createDetectStrategy(
        FaceParamsHelper faceParamsHelper) {
        // K_STRATEGY holds DetectType codes, converted in order, e.g. an array of two codes yields
        // a FixedActionProvider over those two types. A missing key or a null array falls back to
        // PairedActionProvider, while an empty array gives a fixed provider with no types.
        if (faceParamsHelper.getParams().containsKey("K_STRATEGY")) {
            ArrayList<DetectType> arrayList = new ArrayList<>();
            int[] intArray = faceParamsHelper.getParams().getIntArray("K_STRATEGY");
            if (intArray != null) {
                for (int i : intArray) {
                    arrayList.add(DetectType.valueOf(i));
                }
                return new FixedActionProvider(arrayList);
            }
        }
        return new PairedActionProvider();
    }
}
