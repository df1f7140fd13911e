package com.cyderia.android.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cyderia.android.base.business.coupon.CouponInfo;
import com.cyderia.android.coupon.view.MyNewCouponActivity;
import com.cyderia.android.coupon.viewmodel.MyNewCouponListViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My vouchers: the valid ones (state 1001) first, the next page on demand, the expired ones
 * (state 3) when that state is chosen. The screen opens with its list and the banner's state
 * names; applying for a voucher there takes the server's new counts.
 */
@RunWith(RobolectricTestRunner.class)
public class MyNewCouponTest extends CouponTestBase {

    private static final String ORDER_LIST = "mtop.taobao.alicp.casino.coupon.orderlist";

    @Test
    public void opensWithItsListAndAppliesAVoucher() throws Exception {
        // totalCount 3 less sentCount 1 gives the 2张未领取 the screen waits for.
        answer(ORDER_LIST, "{\"couponList\":[{\"id\":\"k1\",\"value\":1000,\"totalCount\":3,\"sentCount\":1}]}");
        // After applying, sentNum 2 of totalNum 3 leaves 1张未领取 and reads 共3张 | 已领取2张.
        answer("mtop.taobao.alicp.casino.coupon.orderapply", "{\"successCouponKey\":\"k1\",\"sentNum\":2,\"totalNum\":3}");
        final View screen = Robolectric.setupActivity(MyNewCouponActivity.class).getWindow().getDecorView();
        waitFor(() -> shown(screen, "2张未领取") != null);
        assertNotNull(shown(screen, "有效券"));

        tap(shown(screen, "领取"));
        waitFor(() -> shown(screen, "1张未领取") != null);
        assertTrue(lastRequest("mtop.taobao.alicp.casino.coupon.orderapply").contains("\"couponKey\":\"k1\""));
        assertNotNull(shown(screen, "共3张 | 已领取2张"));
    }

    @Test
    public void listsByStateAndLoadsTheNextPage() throws Exception {
        // haveNext "true" lets loadMore ask again, and the same reply serves page 2, so the
        // adapter grows to two rows.
        answer(ORDER_LIST, "{\"couponList\":[{\"id\":\"k1\",\"value\":1000,\"totalCount\":3,\"sentCount\":1}],\"haveNext\":\"true\"}");
        HostActivity activity = Robolectric.setupActivity(HostActivity.class);
        final MyNewCouponListViewModel vouchers = new MyNewCouponListViewModel(activity, activity);
        vouchers.loadData(true);
        waitFor(() -> vouchers.adapter.getCount() == 1);
        // The first load asks for the valid state, 1001.
        assertTrue(lastRequest(ORDER_LIST).contains("1001"));

        vouchers.loadMore();
        waitFor(() -> vouchers.adapter.getCount() == 2);
        // pageNo may go out as a number or a string; the pattern takes either.
        assertTrue(lastRequest(ORDER_LIST).matches(".*\"pageNo\":\"?2\"?[,}].*"));

        // This reply is in place before the state changes, so the state 3 load gets k9 alone.
        answer(ORDER_LIST, "{\"couponList\":[{\"id\":\"k9\",\"value\":500}],\"couponState\":\"3\"}");
        // the state is chosen while the next page is still on its way
        vouchers.loadMore();
        // Item 1 of the state picker is the one whose load asks for state 3.
        vouchers.selectListener.onSelectItem(1);
        // One row, with k9 first, shows the chosen state's list replaced the rows rather than
        // taking the late page 2 on top.
        waitFor(() -> vouchers.adapter.getCount() == 1);
        assertTrue(lastRequest(ORDER_LIST).contains("\"3\""));
        assertEquals("k9", ((CouponInfo) vouchers.adapter.getItem(0)).couponID);
    }
}
