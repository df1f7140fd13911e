// Stand-in for the biometrics SDK's recognizer factory: there is no recognition engine, so there is no recognizer.
package com.alibaba.security.biometrics.facerecognition;

public class FaceRecognizerFactory {
    public static IFaceRecognizer getInstance() {
        return null;
    }
}
