/*
 * Serializable wrapper that holds one list of SignCfgInfo entries.
 */
package com.cyderia.android.home.data;

import com.cyderia.android.base.configservice.data.SignCfgInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class SignCfgCacheHolder implements Serializable {
    private static final long serialVersionUID = -8871234486217666256L;

    public ArrayList<SignCfgInfo> getSignCfgInfoArrayList() {
        return signCfgInfoArrayList;
    }

    public void setSignCfgInfoArrayList(ArrayList<SignCfgInfo> signCfgInfoArrayList) {
        this.signCfgInfoArrayList = signCfgInfoArrayList;
    }

    /**
     * Starts empty rather than null; the getter returns this same list, and the setter replaces it
     * outright, null included.
     */
    private ArrayList<SignCfgInfo> signCfgInfoArrayList = new ArrayList<>();
}
