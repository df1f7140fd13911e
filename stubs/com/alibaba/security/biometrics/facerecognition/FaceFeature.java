// Stand-in for the biometrics SDK's FaceFeature: a face's feature data.
package com.alibaba.security.biometrics.facerecognition;

public class FaceFeature {
    private byte[] feature;

    public byte[] getFeature() {
        return feature;
    }
}
