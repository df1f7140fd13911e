package com.cyderia.android.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.coupon.view.MyCouponActivity;
import com.cyderia.android.coupon.viewmodel.MyCouponViewModel;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The older my-coupons screen: in edit mode a tapped row is ticked, 删除 sends it to the server's
 * delete, and the tab is loaded again; a delete that removed none leaves the list as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCouponDeleteTest extends CouponTestBase {

    /**
     * Every answer() for this API replaces the last one, so each list reply below holds until the
     * next call with this name.
     */
    private static final String ORDER_LIST = "mtop.taobao.alicp.casino.coupon.orderlist";

    @Test
    @Config(qualifiers = "w360dp-h720dp") // a phone's screen, with room for both rows
    public void deletesTheTickedCoupon() throws Exception {
        answer(ORDER_LIST, "{\"couponList\":[{\"id\":\"k1\",\"value\":1000},{\"id\":\"k2\",\"value\":500}],\"couponState\":\"1\"}");
        // An empty successCouponKeys means the server removed nothing, so the first 删除 must leave
        // both rows in place.
        answer("mtop.taobao.alicp.casino.coupon.orderdelete", "{\"successCouponKeys\":[]}");
        MyCouponActivity page = Robolectric.setupActivity(MyCouponActivity.class);
        final View screen = page.getWindow().getDecorView();
        // value is in fen: 1000 shows as 10元代金券 and 500 as 5元代金券, so this row is k2.
        waitFor(() -> shown(screen, "5元代金券") != null);

        tap(shown(screen, "编辑"));
        waitFor(() -> shown(screen, "删除") != null);
        tap(shown(screen, "5元代金券"));
        // the server deleted none: the tab's spinner stops over the same list
        final ProgressInfo progress = CouponTestBase.<MyCouponViewModel>viewModel(page).progressInfos.get(0);
        // The spinner is fetched before 删除 is tapped, so the wait below watches the tab the delete
        // reloads.
        tap(shown(screen, "删除"));
        waitFor(() -> progress.status.get() == ProgressInfo.Status.stop);
        assertEquals(ProgressInfo.Status.stop, progress.status.get());
        assertNotNull(shown(screen, "5元代金券"));

        // Both replies are swapped before the second tap, because a delete that removed k2 loads
        // the tab again.
        answer("mtop.taobao.alicp.casino.coupon.orderdelete", "{\"successCouponKeys\":[\"k2\"]}");
        answer(ORDER_LIST, "{\"couponList\":[{\"id\":\"k1\",\"value\":1000}],\"couponState\":\"1\"}");
        tap(shown(screen, "删除"));
        waitFor(() -> shown(screen, "5元代金券") == null);
        // The ticked row's id is what goes out as couponKeys.
        assertTrue(lastRequest("mtop.taobao.alicp.casino.coupon.orderdelete").contains("\"couponKeys\":\"k2\""));
        assertNotNull(shown(screen, "10元代金券"));
        assertNull(shown(screen, "5元代金券"));
    }
}
