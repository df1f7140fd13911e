/*
 * Web view fragment that reloads its page on show only when a URL change or the refresh interval
 * calls for it. The time of the last refresh is stored in a cache under a fixed key, written on
 * creation and whenever the web layer sends the resultCodeSecond event. onDealUrlChanged and
 * onShow check that key with the inherited isReachedRefreshInterval. A flag carries the URL-change
 * result until the next onShow uses it.
 */
package com.cyderia.android.web.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.web.WebEvents;

public class SportGuessWebViewFragment extends WebViewFragment {

    private static final String TAG = SportGuessWebViewFragment.class.getSimpleName();

    private static final String KEY_WEBVIEW_REFRESH_TIME = "webview_refresh_time";
    private boolean mIsUrlChangeAndUpdateToTime = false;

    public SportGuessWebViewFragment() {
        super();
    }

    public SportGuessWebViewFragment(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stamps the time first and then clears the flag, so a new fragment starts with no pending
        // reload.
        refreshUpdateTime();

        mIsUrlChangeAndUpdateToTime = false;
    }

    @Override
    protected boolean onDealUrlChanged() {
        // The result is both kept for the next onShow and returned to the base class.
        mIsUrlChangeAndUpdateToTime = isReachedRefreshInterval(KEY_WEBVIEW_REFRESH_TIME);
        return mIsUrlChangeAndUpdateToTime;
    }

    @Override
    public void onShow() {
        if (mIsUrlChangeAndUpdateToTime || isReachedRefreshInterval(KEY_WEBVIEW_REFRESH_TIME)) {
            Logger.logDebug(TAG, "refresh url");
            // Clearing the flag means one URL change causes at most one reload.
            if (mIsUrlChangeAndUpdateToTime) {
                //url和时间只要有一个满足条件，刷新即可
                mIsUrlChangeAndUpdateToTime = false;
            }
            Logger.logDebug(TAG, "reload---");
            reload();
        }else{
            Logger.logDebug(TAG,"not refresh url");
        }

        super.onShow();
    }

    @Override
    public boolean onInterceptEvent(int event, Object params) {
        // While the web view is unavailable, events are dropped: the time is not stamped and the
        // base class never sees them.
        if (!mIsWebViewAvailable) {
            return false;
        }
        if (event == WebEvents.resultCodeSecond) {
            refreshUpdateTime();
        }

        return super.onInterceptEvent(event, params);
    }

    private void refreshUpdateTime() {
        long nowTime = System.currentTimeMillis();
        // Current time in milliseconds, stored under the key that the interval check reads.
        BwCacheUtil.getInstance(GlobalService.getAppContext()).setObjectForKey(KEY_WEBVIEW_REFRESH_TIME, nowTime + 0, false);
    }
}
