/*
 * Groups a list of AwardInfo under a name and a code. The list starts empty rather than null, but
 * setAwardInfos replaces it with whatever is passed, including null.
 */
package com.cyderia.android.award.model;

import java.util.ArrayList;
import java.util.List;

public class AwardWrapInfo {
    private String wrapName;
    private String wrapCode;
    private List<AwardInfo> awardInfos = new ArrayList<>();

    public List<AwardInfo> getAwardInfos() {
        return awardInfos;
    }

    public void setAwardInfos(List<AwardInfo> awardInfos) {
        this.awardInfos = awardInfos;
    }

    public String getWrapName() {
        return wrapName;
    }

    public void setWrapName(String wrapName) {
        this.wrapName = wrapName;
    }

    public void setWrapCode(String wrapCode) {
        this.wrapCode = wrapCode;
    }
}
