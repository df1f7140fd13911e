/*
 * Base view model that keeps named gold-log records and an SPM built from AB, C and D parts. When
 * a record is sent without its own spm, getSPM fills it in before SpmAplus sends it.
 */
package com.cyderia.android.base;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.mvvm.MVVMBaseViewModel;
import com.alibaba.android.mvvm.event.ILocalEventService;

import java.util.HashMap;
import java.util.Map;

public class BaseViewModel extends MVVMBaseViewModel {

    /**
     * Created on the first successful addGoldInfo; a null info or an empty name is never stored.
     */
    public Map<String, SpmAplus.GoldInfo> goldInfoMap;

    public String spmAB;
    public String spmC;
    public String spmD;

    public BaseViewModel() {
    }

    public BaseViewModel(Context context) {
        super(context, null);
    }

    public BaseViewModel(Context context, ILocalEventService aEventSender) {
        super(context, aEventSender);
    }

    public void addGoldInfo(String name, SpmAplus.GoldInfo goldInfo) {
        if (goldInfo == null || TextUtils.isEmpty(name)) {
            return;
        }
        if (goldInfoMap == null) {
            goldInfoMap = new HashMap<>();
        }
        goldInfoMap.put(name, goldInfo);
    }

    public void sendGoldlog(String name) {
        if (goldInfoMap == null || TextUtils.isEmpty(name)) {
            return;
        }
        Object obj = goldInfoMap.get(name);
        if (obj instanceof SpmAplus.GoldInfo) {
            SpmAplus.GoldInfo goldInfo = (SpmAplus.GoldInfo) obj;
            // The filled-in spm is written into the stored info, so later sends under the same
            // name reuse it even if the SPM parts change.
            if (TextUtils.isEmpty(goldInfo.spm)) {
                goldInfo.spm = getSPM();
            }
            SpmAplus.sendGoldInfo(goldInfo);
        }
    }

    /**
     * An empty argument keeps the previous part, so a caller can update just one part.
     */
    public void addSPM(String ab, String c, String d) {
        if (!TextUtils.isEmpty(ab)) {
            this.spmAB = ab;
        }
        if (!TextUtils.isEmpty(c)) {
            this.spmC = c;
        }
        if (!TextUtils.isEmpty(d)) {
            this.spmD = d;
        }
    }

    /**
     * Without spmAB the result is 0.0.0.0. A missing C also resets D, and these defaults are
     * written back into the fields. For example, AB a.b, an empty C and D 5 give a.b.0.0.
     */
    public String getSPM() {
        if (TextUtils.isEmpty(spmAB)) {
            return "0.0.0.0";
        }
        if (TextUtils.isEmpty(spmC)) {
            spmC = spmD = "0";
        }
        if (TextUtils.isEmpty(spmD)) {
            spmD = "0";
        }
        return spmAB + "." + spmC + "." + spmD;
    }
}
