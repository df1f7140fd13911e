// Stand-in for the biometrics SDK's ImageResult: one saved image of a check (its path, digest, time, measures and face rectangle).
package com.alibaba.security.biometrics.face.auth.result;

import java.io.Serializable;

public class ImageResult implements Serializable {
    private String p;
    private int[] fr;
    private String d;
    private int dt;
    private long t;
    private float mb;
    private float gb;
    private float q;
    private float b;

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public int[] getFr() {
        return fr;
    }

    public void setFr(int[] fr) {
        this.fr = fr;
    }

    public void setD(String d) {
        this.d = d;
    }

    public void setDt(int dt) {
        this.dt = dt;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public float getMb() {
        return mb;
    }

    public void setMb(float mb) {
        this.mb = mb;
    }

    public float getGb() {
        return gb;
    }

    public void setGb(float gb) {
        this.gb = gb;
    }

    public float getQ() {
        return q;
    }

    public void setQ(float q) {
        this.q = q;
    }

    public float getB() {
        return b;
    }

    public void setB(float b) {
        this.b = b;
    }
}
