/*
 * Presents the coupon purchase list as a full activity. It titles the action bar, builds a
 * CouponCenterListView in code and makes that view the whole content. The pay-result listener it
 * passes ignores its arguments, so nothing happens here when a payment finishes.
 */
package com.cyderia.android.coupon.view;

import android.os.Bundle;

import com.cyderia.android.base.BaseActivity;
import com.cyderia.android.coupon.viewmodel.CouponCenterListViewModel;

public class CouponCenterActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBarDelegate().setTitle("\u8d2d\u5238\u4e2d\u5fc3");
        getActionBarDelegate().setLeftBackVisible(true);
        CouponCenterListView listView = new CouponCenterListView(this);
        // The activity itself is passed as the context, and init casts it to IEventService to
        // register the list view as an interceptor.
        listView.init(new CouponCenterListViewModel.IPayResultListener() {
            @Override
            public void onPayFinished(boolean checkResult, long count) {

            }
        }, this);
        setContentView(listView);
    }

    @Override
    public boolean onInterceptEvent(int eventCode, Object args) {
        return super.onInterceptEvent(eventCode, args);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String onGetUsertrackPageName() {
        return "page_coupon_list";
    }

    @Override
    protected String onGetCurrentSPM() {
        return "a2126.8830491.0.0";
    }
}
