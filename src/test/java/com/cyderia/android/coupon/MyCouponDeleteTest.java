package com.cyderia.android.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyderia.android.base.business.coupon.CouponInfo;
import com.cyderia.android.coupon.viewholder.CouponItemViewModel;
import com.cyderia.android.coupon.viewmodel.MyCouponViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The older my-coupons screen: a coupon ticked for deletion is sent to the server's delete, and the
 * tab is loaded again.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCouponDeleteTest extends CouponTestBase {

    private static final String ORDER_LIST = "mtop.taobao.alicp.casino.coupon.orderlist";

    @Test
    public void deletesTheTickedCoupon() throws Exception {
        answer(ORDER_LIST, "{\"couponList\":[{\"id\":\"k1\",\"value\":1000},{\"id\":\"k2\",\"value\":500}],\"couponState\":\"1\"}");
        answer("mtop.taobao.alicp.casino.coupon.orderdelete", "{\"successCouponKeys\":[\"k2\"]}");
        HostActivity activity = Robolectric.setupActivity(HostActivity.class);
        final MyCouponViewModel mine = new MyCouponViewModel(activity, activity);
        mine.onCouponsLoaded(3, null);
        mine.reload();
        waitFor(() -> mine.adapters.get(0).getItemCount() == 2);

        CouponItemViewModel row = new CouponItemViewModel(activity, activity);
        row.bind((CouponInfo) mine.adapters.get(0).getData().get(1), 1, 0);
        row.toggleSelect(null);
        answer(ORDER_LIST, "{\"couponList\":[{\"id\":\"k1\",\"value\":1000}],\"couponState\":\"1\"}");
        mine.onDeleteClick(null);
        waitFor(() -> mine.adapters.get(0).getItemCount() == 1);
        assertTrue(lastRequest("mtop.taobao.alicp.casino.coupon.orderdelete").contains("k2"));
        assertEquals("k1", ((CouponInfo) mine.adapters.get(0).getData().get(0)).couponID);
    }
}
