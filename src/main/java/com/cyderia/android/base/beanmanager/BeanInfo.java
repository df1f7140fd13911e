/*
 * Serializable holder for one user's bean balance, plus a freeze-point string and a MarketInfo
 * kept behind accessors. lastUpdateTime orders updates: BeanManager applies a push only when it is
 * newer than the last one it accepted.
 */
package com.cyderia.android.base.beanmanager;

import java.io.Serializable;

public class BeanInfo implements Serializable {

    private static final long serialVersionUID = 4934523052501554835L;
    
    public String userId;
    public String userNick;
    public long userCoinAmount;
    // 最后更新时间。这是一个timestamp，用来标记数据的新鲜度
    public long lastUpdateTime;

    /**
     * Kept as a string; BeanManager parses it to an int and skips values that fail to parse.
     */
    private String fpFreezePoint;
    
    // 营销信息
    private MarketInfo mMarketInfo;

    public String getFpFreezePoint() {
        return fpFreezePoint;
    }

    public void setFpFreezePoint(String fpFreezePoint) {
        this.fpFreezePoint = fpFreezePoint;
    }

    public MarketInfo getmMarketInfo() {
        return mMarketInfo;
    }

    public void setmMarketInfo(MarketInfo mMarketInfo) {
        this.mMarketInfo = mMarketInfo;
    }
}
