/*
 * Processor chosen for BIO_FACE requests that set K_FACEDETECT_ONLY. It supplies a face detector
 * running in AIMLESS mode and registers itself as that detector's listener, whose callbacks do
 * nothing here.
 */
package com.alibaba.security.biometrics.build;

import android.os.Bundle;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector;

/**
 * 仅仅是face检测，没有真正验证的处理器
 */
public class FaceDetectOnlyProcessor extends FaceDetectProcessor implements LivenessDetector.DetectListener {

    /**
     * Cached per processor instance and reused by later getDetector calls.
     */
    protected LivenessDetector livenessDetector;

    @Override
    public void onEvent(int code, Bundle data) {

    }

    @Override
    public void onSuccess(int code, Bundle data) {

    }

    @Override
    public void onError(int code, Bundle data) {

    }

    @Override
    protected boolean matchesType(AuthContext authContext) {
        // False when params are absent; getBoolean yields false for a missing flag, so the flag
        // must be set to true explicitly.
        return authContext != null && authContext.getParams() != null
            && authContext.getAuthType() == AuthContext.AuthType.BIO_FACE
            && authContext.getParams().getBoolean("K_FACEDETECT_ONLY");
    }

    /**
     * Returns null without NEON support. Otherwise it builds the detector once and returns the
     * cached one after that; a detector whose init failed is not kept.
     */
    @Override
    protected LivenessDetector getDetector(AuthContext authContext) {
        if (!CpuAbiUtil.supportsNeon()) {
            return null;
        }
        if (null == livenessDetector) {
            DetectConfig mDetectConfig = new DetectConfig();
            mDetectConfig.setMinFaceSize(100.0F);
            mDetectConfig.setTimeout(60000L);
            livenessDetector = new FaceLivenessDetector(mDetectConfig);
            livenessDetector.setDetectListener(this);

            Bundle bundle = new Bundle();
            bundle.putFloat("validRegionTop", 0.15F);
            bundle.putFloat("validRegionBottom", 0.85F);
            boolean s = livenessDetector.init(authContext.getContext(), bundle);
            if (!s) {
                // 初始化失败时重试一次
                s = livenessDetector.init(authContext.getContext(), bundle);
            }
            if (!s) {
                livenessDetector = null;
                // Clearing the field before throwing lets a later call build and init a fresh
                // detector.
                throw new RuntimeException("Unable to init FaceLivenessDetector");
            }
            // start and setDetectType run only when the detector is first built, so a cached
            // detector keeps whatever type it has.
            livenessDetector.start();
            livenessDetector.setDetectType(LivenessDetector.DetectType.AIMLESS);
        }
        return livenessDetector;
    }
}
