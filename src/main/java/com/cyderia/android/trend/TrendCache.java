/*
 * Stores a per-lottery issue, a data string and a status in the app-wide BwCacheUtil store. Each
 * value sits under a key built from a prefix plus the lottery type number. Getters return null
 * when the key is absent, except the status getter, which returns -1. The Context passed to
 * getInstance is unused, because every call goes through GlobalService.getAppContext().
 */
package com.cyderia.android.trend;

import android.content.Context;

import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.cache.BwCacheUtil;

public class TrendCache {

    private static TrendCache instance;

    private TrendCache() {
    }

    /**
     * Lazily creates the one shared instance on first call. Later calls return it regardless of
     * the context passed.
     */
    public static TrendCache getInstance(Context context) {
        if (instance == null) {
            instance = new TrendCache();
        }
        return instance;
    }

    public String getIssue(int lotteryType) {
        // For lottery type 8 the key is "issue_lottery_8". The distinct prefixes keep the issue,
        // data and status entries for one type apart.
        String key = "issue_lottery_" + lotteryType;
        String issue = null;
        if (BwCacheUtil.getInstance(GlobalService.getAppContext()).containObjectForKey(key)) {
            issue = (String) BwCacheUtil.getInstance(GlobalService.getAppContext()).objectForKey(key);
        }
        return issue;
    }

    public void setIssue(int lotteryType, String issue) {
        String key = "issue_lottery_" + lotteryType;
        BwCacheUtil.getInstance(GlobalService.getAppContext()).setObjectForKey(key, issue, true);
    }

    public String getLottery(int lotteryType) {
        String key = "lottery_" + lotteryType;
        String lotteryData = null;
        if (BwCacheUtil.getInstance(GlobalService.getAppContext()).containObjectForKey(key)) {
            lotteryData = (String) BwCacheUtil.getInstance(GlobalService.getAppContext()).objectForKey(key);
        }
        return lotteryData;
    }

    public void setLottery(int lotteryType, String lotteryData) {
        String key = "lottery_" + lotteryType;
        BwCacheUtil.getInstance(GlobalService.getAppContext()).setObjectForKey(key, lotteryData, true);
    }

    public void setStatus(int lotteryType, int status) {
        String key = "status_lottery_" + lotteryType;
        BwCacheUtil.getInstance(GlobalService.getAppContext()).setObjectForKey(key, status, true);
    }

    public int getStatus(int lotteryType) {
        String key = "status_lottery_" + lotteryType;
        // Falls back to -1 when nothing is stored. TrendIntentService writes -999 or -998 here,
        // and Initializer tests for -998.
        return (Integer) BwCacheUtil.getInstance(GlobalService.getAppContext()).objectForKey(key, -1);
    }

}
