// Stand-in for the biometrics SDK's face recognition result: a code (0 when compared) and a score.
package com.alibaba.security.biometrics.facerecognition;

public class FaceRecognitionResult {
    private int result;
    private float score;

    public int getResult() {
        return result;
    }

    public float getScore() {
        return score;
    }
}
