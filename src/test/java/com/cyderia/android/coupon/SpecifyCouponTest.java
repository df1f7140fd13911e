package com.cyderia.android.coupon;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cyderia.android.coupon.view.SpecifyCouponActivity;
import com.cyderia.android.coupon.viewmodel.SpecifyCouponViewModel;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The category screen lists the coupons of its category with the first one in the pay bar; a
 * tapped coupon takes the pay bar, and paying orders it.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecifyCouponTest extends CouponTestBase {

    @Test
    @Config(qualifiers = "w360dp-h720dp") // a phone's screen, with room for both rows above the pay bar
    public void listsTheCategorysCouponsAndBuysTheOnePicked() throws Exception {
        // Only c2 has a startFee: 5000 fen shows as 满50元使用, so that row is c2; caiPoints show as 送
        // p 100 and 送 p 120.
        answer("mtop.taobao.alicp.casino.coupon.list", "{\"couponCategoryID\":\"1000\",\"couponList\":["
                + "{\"id\":\"c1\",\"value\":1000,\"caiPoints\":100},{\"id\":\"c2\",\"value\":1000,\"startFee\":5000,\"caiPoints\":120}]}");
        answer("mtop.taobao.alicp.casino.coupon.ordercreate", "{\"tradeNo\":\"T1\"}");
        // The category comes in through the intent extra, and it goes out as the number
        // "categoryId":1000.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecifyCouponActivity.class)
                .putExtra(SpecifyCouponActivity.COUPON_CATEGORY_ID_KEY, "1000");
        SpecifyCouponActivity page = Robolectric.buildActivity(SpecifyCouponActivity.class, intent).setup().get();
        final View screen = page.getWindow().getDecorView();
        waitFor(() -> shown(screen, "10元代金券 | 满50元使用") != null);
        assertTrue(lastRequest("mtop.taobao.alicp.casino.coupon.list").contains("\"categoryId\":1000"));
        // Before any tap the pay bar holds the first coupon, c1, with its 100 points.
        assertNotNull(shown(screen, "10元代金券   送 p 100"));

        // Tapping c2's row moves it into the pay bar, so 120 points show.
        tap(shown(screen, "10元代金券 | 满50元使用"));
        waitFor(() -> shown(screen, "10元代金券   送 p 120") != null);
        assertNotNull(shown(screen, "10元代金券   送 p 120"));

        tap(shown(screen, "去付款"));
        waitFor(() -> lastRequest("mtop.taobao.alicp.casino.coupon.ordercreate") != null);
        // Paying orders the coupon now in the pay bar, not the first one.
        assertTrue(lastRequest("mtop.taobao.alicp.casino.coupon.ordercreate").contains("\"couponKey\":\"c2\""));

        // the list's next page asks for page 2 of the same category
        CouponTestBase.<SpecifyCouponViewModel>viewModel(page).loadPage(0, false);
        // pageNo goes out as the string "2".
        waitFor(() -> lastRequest("mtop.taobao.alicp.casino.coupon.list").contains("\"pageNo\":\"2\""));
        assertTrue(lastRequest("mtop.taobao.alicp.casino.coupon.list").contains("\"pageNo\":\"2\""));
    }
}
