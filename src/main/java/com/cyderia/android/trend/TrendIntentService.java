/*
 * Fetches trend data for one lottery type on the IntentService worker thread. onHandleIntent reads
 * the type from the intent, defaulting to 1, and calls QueryLotteryTrendHelper.requestTrend with
 * 200 as the second argument. The listener writes results into TrendCache: a success with business
 * id -999 stores the data string and status -999, while a failure or network error stores status
 * -998 and no data.
 */
package com.cyderia.android.trend;

import android.app.IntentService;
import android.content.Intent;

import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.trend.net.QueryLotteryTrendHelper;

public class TrendIntentService extends IntentService {

    /**
     * The listener callbacks read this field too, so storeCache files the result under the type
     * set by the most recent intent.
     */
    private int lotteryType;

    @Override
    protected void onHandleIntent(Intent intent) {
        lotteryType = intent.getIntExtra("lottery_type", 1);

        // The helper and its listener are built once per service instance and reused for later
        // intents.
        if (mBusiness == null) {
            mBusiness = new QueryLotteryTrendHelper();
            mBusiness.setListener(new IResponseListener() {
                @Override
                public void onSuccess(int businessId, Object data) {
                    if (businessId == -999) {
                        storeCache(businessId, (String) data);
                    }
                }

                @Override
                public void onFailure(ApiResponse apiResponse) {
                    storeCache(-998, null);
                }

                @Override
                public void onNetError() {
                    storeCache(-998, null);
                }

            });
        }

        mBusiness.requestTrend(lotteryType, 200);
    }

    private void storeCache(int status, String lotteryData) {
        TrendCache cache = TrendCache.getInstance(this);
        // Data is rewritten only when it differs from the cached string. The status is written in
        // every case, which is how Initializer sees -998 after a failure.
        if (status == -999 && !lotteryData.equals(cache.getLottery(lotteryType))) {
            cache.setLottery(lotteryType, lotteryData);
        }
        cache.setStatus(lotteryType, status);
    }

    private QueryLotteryTrendHelper mBusiness;

    public TrendIntentService() {
        super("TrendIntentService");
    }

}
