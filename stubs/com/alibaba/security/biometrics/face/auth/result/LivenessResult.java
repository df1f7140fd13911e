// Stand-in for the biometrics SDK's LivenessResult: a check's outcome code, its images and actions, and the key its images are encrypted with.
package com.alibaba.security.biometrics.face.auth.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LivenessResult implements Serializable {
    private int r;
    private String k;
    private ImageResult qi;
    private ImageResult gi;
    private ImageResult li;
    private List<ActionResult> as = new ArrayList<ActionResult>();
    private int recognizeResult = -1;
    private float recognizeResultScore;

    public int getR() {
        return r;
    }

    public void setR(int r) {
        this.r = r;
    }

    public String getK() {
        return k;
    }

    public ImageResult getQi() {
        return qi;
    }

    public void setQi(ImageResult qi) {
        this.qi = qi;
    }

    public ImageResult getGi() {
        return gi;
    }

    public ImageResult getLi() {
        return li;
    }

    public List<ActionResult> getAs() {
        return as;
    }

    public int getRecognizeResult() {
        return recognizeResult;
    }

    public float getRecognizeResultScore() {
        return recognizeResultScore;
    }
}
