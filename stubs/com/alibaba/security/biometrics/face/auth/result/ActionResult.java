// Stand-in for the biometrics SDK's ActionResult: one action of a check (its type, times, outcome, images and wrong actions).
package com.alibaba.security.biometrics.face.auth.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActionResult implements Serializable {
    private int at;
    private long bt;
    private long et;
    private int r;
    private int td;
    private List<ImageResult> is = new ArrayList<ImageResult>();
    private List<Mine> mines = new ArrayList<Mine>();

    public int getAt() {
        return at;
    }

    public void setAt(int at) {
        this.at = at;
    }

    public void setBt(long bt) {
        this.bt = bt;
    }

    public void setEt(long et) {
        this.et = et;
    }

    public void setR(int r) {
        this.r = r;
    }

    public void setTd(int td) {
        this.td = td;
    }

    public List<ImageResult> getIs() {
        return is;
    }

    public void addImageResult(ImageResult imageResult) {
        is.add(imageResult);
    }

    public void addMine(Mine mine) {
        mines.add(mine);
    }
}
