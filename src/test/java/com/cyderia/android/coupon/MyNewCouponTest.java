package com.cyderia.android.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyderia.android.base.business.coupon.CouponInfo;
import com.cyderia.android.coupon.viewholder.CouponMineItemViewModel;
import com.cyderia.android.coupon.viewmodel.MyNewCouponListViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My vouchers: the valid ones (state 1001) first, the next page on demand, the expired ones
 * (state 3) when that state is chosen; applying for one takes the server's new counts.
 */
@RunWith(RobolectricTestRunner.class)
public class MyNewCouponTest extends CouponTestBase {

    private static final String ORDER_LIST = "mtop.taobao.alicp.casino.coupon.orderlist";

    @Test
    public void listsByStateLoadsTheNextPageAndApplies() throws Exception {
        answer(ORDER_LIST, "{\"couponList\":[{\"id\":\"k1\",\"value\":1000,\"totalCount\":3,\"sentCount\":1}],\"haveNext\":\"true\"}");
        HostActivity activity = Robolectric.setupActivity(HostActivity.class);
        final MyNewCouponListViewModel vouchers = new MyNewCouponListViewModel(activity, activity);
        vouchers.loadData(true);
        waitFor(() -> vouchers.adapter.getCount() == 1);
        assertTrue(lastRequest(ORDER_LIST).contains("1001"));

        vouchers.loadMore();
        waitFor(() -> vouchers.adapter.getCount() == 2);
        assertTrue(lastRequest(ORDER_LIST).matches(".*\"pageNo\":\"?2\"?[,}].*"));

        answer(ORDER_LIST, "{\"couponList\":[{\"id\":\"k9\",\"value\":500}],\"couponState\":\"3\"}");
        vouchers.selectListener.onSelectItem(1);
        waitFor(() -> vouchers.adapter.getCount() == 1);
        assertTrue(lastRequest(ORDER_LIST).contains("\"3\""));
        assertEquals("k9", ((CouponInfo) vouchers.adapter.getItem(0)).couponID);

        answer("mtop.taobao.alicp.casino.coupon.orderapply", "{\"successCouponKey\":\"k1\",\"sentNum\":2,\"totalNum\":3}");
        CouponInfo valid = new CouponInfo();
        valid.couponID = "k1";
        valid.couponType = CouponInfo.CouponType.AVALIABLE;
        valid.totalCount = 3;
        valid.sentCount = 1;
        CouponMineItemViewModel item = new CouponMineItemViewModel(activity, activity);
        item.bind(valid, 0, 0);
        item.onObtainClick(null);
        waitFor(() -> valid.sentCount == 2);
        assertTrue(lastRequest("mtop.taobao.alicp.casino.coupon.orderapply").contains("k1"));
        assertEquals("1张未领取", item.remainingText.get());
        assertFalse(item.expired.get());
    }
}
