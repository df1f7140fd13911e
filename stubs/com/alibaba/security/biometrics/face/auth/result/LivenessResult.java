// Stand-in for the biometrics SDK's LivenessResult: a check's outcome code, times, retries, images, actions and ids, and the key its images are encrypted with.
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
    private long bt;
    private long et;
    private int rt;
    private int recognizeResult = -1;
    private float recognizeResultScore;
    private String aid;
    private String did;
    private String sid;
    private String uid;
    private List<ActionResult> as = new ArrayList<ActionResult>();

    public int getR() {
        return r;
    }

    public void setR(int r) {
        this.r = r;
    }

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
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

    public void setGi(ImageResult gi) {
        this.gi = gi;
    }

    public ImageResult getLi() {
        return li;
    }

    public void setLi(ImageResult li) {
        this.li = li;
    }

    public long getBt() {
        return bt;
    }

    public void setBt(long bt) {
        this.bt = bt;
    }

    public void setEt(long et) {
        this.et = et;
    }

    public int getRt() {
        return rt;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    public int getRecognizeResult() {
        return recognizeResult;
    }

    public void setRecognizeResult(int recognizeResult) {
        this.recognizeResult = recognizeResult;
    }

    public float getRecognizeResultScore() {
        return recognizeResultScore;
    }

    public void setRecognizeResultScore(float recognizeResultScore) {
        this.recognizeResultScore = recognizeResultScore;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public List<ActionResult> getAs() {
        return as;
    }

    public void addActionResult(ActionResult actionResult) {
        as.add(actionResult);
    }

    public void increaseRetryTime() {
        rt++;
    }
}
