/*
 * Drives the coupon centre view model against gateway answers for the quick list, order creation
 * and sign string, with the payment task's answer set per test. The list must load with its first
 * coupon chosen. Events then choose a coupon and buy, which creates an order and asks for the sign
 * string with its trade number. The unpaid default starts no activity; after a succeeded answer,
 * the same buy opens the success screen with the count extra.
 */
package com.cyderia.android.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alipay.android.app.pay.PayTask;
import com.alipay.android.app.pay.ResultStatus;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.coupon.view.BuySucceedActivity;
import com.cyderia.android.coupon.viewmodel.CouponCenterListViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The coupon centre lists the server's quick-buy coupons with the first one chosen; buying creates
 * the order and pays its order string: unpaid (the payment stand-in's default) opens nothing, a
 * paid answer opens purchase success with the beans got.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponCenterTest extends CouponTestBase {

    @After
    public void unpaid() {
        // Resets the payment answer to canceled so the next test starts unpaid, whatever this one
        // set.
        PayTask.setAnswer(ResultStatus.CANCELED, "");
        // the cache outlives the test: the buy-coupon dialog would preselect the price bought here
        BwCacheUtil.getInstance(RuntimeEnvironment.getApplication()).removeObjectForKey("last_coupon_price");
    }

    @Test
    public void listsCouponsAndBuyingPaysTheOrder() throws Exception {
        answer("mtop.taobao.alicp.casino.coupon.quicklist",
                "{\"couponList\":[{\"id\":\"c10\",\"price\":1000,\"caiPoints\":100},{\"id\":\"c50\",\"price\":5000,\"caiPoints\":550,\"giftAmount\":50}]}");
        answer("mtop.taobao.alicp.casino.coupon.ordercreate", "{\"tradeNo\":\"T2016\"}");
        answer("mtop.taobao.OrderPayService.getSignStr", "{\"signStr\":\"signed-T2016\"}");
        HostActivity activity = Robolectric.setupActivity(HostActivity.class);
        ShadowActivity shadow = shadowOf(activity);
        final CouponCenterListViewModel centre = new CouponCenterListViewModel(activity, null, null);
        waitFor(() -> centre.listReady.get());
        assertEquals(2, centre.coupons.size());
        assertTrue(centre.coupons.get(0).isChosen);

        // Event 1001 carries the id c50 and event 1004 starts the purchase, as the requests that
        // follow show. Waiting on the sign request means the order call has already returned its
        // trade number.
        centre.onInterceptEvent(1001, "c50");
        centre.onInterceptEvent(1004, 2);
        waitFor(() -> String.valueOf(lastRequest("mtop.taobao.OrderPayService.getSignStr")).contains("T2016"));
        assertTrue(lastRequest("mtop.taobao.alicp.casino.coupon.ordercreate").contains("c50"));
        assertTrue(lastRequest("mtop.taobao.OrderPayService.getSignStr").contains("T2016"));
        // With the canceled answer, no screen is started.
        assertNull(shadow.getNextStartedActivity());

        PayTask.setAnswer(ResultStatus.SUCCEEDED, "resultStatus={9000};success=\"true\"");
        centre.onInterceptEvent(1004, 2);
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent success = shadow.getNextStartedActivity();
        assertNotNull(success);
        assertEquals(BuySucceedActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(1200L, success.getLongExtra("count", 0));
    }
}
