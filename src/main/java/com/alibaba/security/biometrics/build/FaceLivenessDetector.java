package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.liveness.face.LivenessDetector;

/**
 * The face liveness engine set up from a DetectConfig; its detection times out after the
 * config's timeout.
 */
public class FaceLivenessDetector extends LivenessDetector {

    public FaceLivenessDetector(DetectConfig config) {
        // The engine takes only the config's timeout.
        super(config.timeout);
    }
}
