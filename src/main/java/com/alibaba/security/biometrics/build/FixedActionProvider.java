package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.liveness.face.LivenessDetector.DetectType;

import java.util.ArrayList;
import java.util.List;

/**
 * The actions given, in their order; a request for fewer takes the first ones.
 */
public class FixedActionProvider implements DetectStrategy {
    private List<DetectType> detectTypes;

    public FixedActionProvider(List<DetectType> detectTypes) {
        // The list is kept by reference, so later changes to it show up in later results.
        this.detectTypes = detectTypes;
    }

    @Override
    public List<DetectType> getDetectTypes(int number) {
        // Asking for more than the list holds returns all of it. The copy keeps callers from
        // changing the held list through a sublist view. A negative number throws.
        return new ArrayList<DetectType>(detectTypes.subList(0, Math.min(number, detectTypes.size())));
    }
}
