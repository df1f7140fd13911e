package com.cyderia.android.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyderia.android.base.business.coupon.CouponInfo;
import com.cyderia.android.coupon.viewmodel.SpecifyCouponViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The category screen lists the coupons of its category with the first one chosen for the pay bar.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecifyCouponTest extends CouponTestBase {

    @Test
    public void listsTheCategorysCoupons() throws Exception {
        answer("mtop.taobao.alicp.casino.coupon.list",
                "{\"couponCategoryID\":\"500\",\"couponList\":[{\"id\":\"c5a\",\"price\":500,\"caiPoints\":50},{\"id\":\"c5b\",\"price\":500,\"caiPoints\":60}]}");
        HostActivity activity = Robolectric.setupActivity(HostActivity.class);
        final SpecifyCouponViewModel category = new SpecifyCouponViewModel(activity, activity, "500", false);
        category.reload();
        waitFor(() -> category.adapters != null && category.adapters.get(0).getItemCount() == 2);
        assertTrue(lastRequest("mtop.taobao.alicp.casino.coupon.list").contains("500"));
        assertEquals("c5b", ((CouponInfo) category.adapters.get(0).getData().get(1)).couponID);
        assertTrue(((CouponInfo) category.adapters.get(0).getData().get(0)).isSelected);
    }
}
