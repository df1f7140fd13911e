/*
 * Registers a responder for the trend check-cache URL with ResourceLocator when initialize is
 * called. Each lookup passes a lottery type as the object. If TrendCache holds an issue for that
 * type and its status is not -998, the value TrendIntentService stores on failure, the result code
 * is 102. Otherwise TrendIntentService is started for that type and the code is 101.
 */
package com.cyderia.android.trend;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.alibaba.android.resourcelocator.IInitializer;
import com.alibaba.android.resourcelocator.LocateResult;
import com.alibaba.android.resourcelocator.ResourceLocator;
import com.alibaba.android.resourcelocator.responder.AbstractResponder;

public class Initializer implements IInitializer {

    private final int STATE_NULL = 101;
    private final int STATE_NOT_NULL = 102;
    private final String TREND_CHECK_CACHE_URL = "tbcp://function.cp/trend_check_cache";

    @Override
    public void initialize(Context context) {

        AbstractResponder responder = new AbstractResponder(
                5, TREND_CHECK_CACHE_URL) {

            @Override
            public void doRespond(Context appContext, Uri uri, Object object,
                                  LocateResult locateResult) {
                Log.d("TestFilterVisit", "responder1 uri=" + uri.toString());
                // The object must be an Integer. Anything else throws ClassCastException, and null
                // throws NullPointerException on unboxing.
                final int lottery_type = (Integer) object;
                TrendCache cache = TrendCache.getInstance(appContext);
                if (cache.getIssue(lottery_type) != null && cache.getStatus(lottery_type) != -998) {
                    locateResult.code = STATE_NOT_NULL;
                } else {
                    Intent intent = new Intent(appContext, TrendIntentService.class);
                    intent.putExtra("lottery_type", lottery_type);
                    appContext.startService(intent);
                    // The placeholder issue makes later lookups take the first branch, unless the
                    // cached status is -998.
                    cache.setIssue(lottery_type, "unknown");
                    locateResult.code = STATE_NULL;
                }
            }
        };
        ResourceLocator.getInstance(context).addResponder(responder);
    }
}
