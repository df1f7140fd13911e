/*
 * Drives the buy-coupon flow through its view models. setUp starts the services and a session,
 * clears the cached last price, and writes success answers for the coupon list, order creation and
 * order signing. The test waits for the list, then buys twice: first with PayTask's current
 * answer, checking the cashier log and that nothing was reported or cached, then with a succeeded
 * answer, checking the listener, the cache and the toast. The listener writes to the paid field.
 * tearDown resets PayTask's static answer to canceled and clears the data property.
 */
package com.cyderia.android.base.business.coupondialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.common.ServiceProxyFactory;
import com.alibaba.android.mvvm.MVVMBaseActivity;
import com.alipay.android.app.pay.PayTask;
import com.alipay.android.app.pay.ResultStatus;
import com.cyderia.android.base.R;
import com.cyderia.android.base.business.coupondialog.viewmodel.BuyCouponBannerViewModel;
import com.cyderia.android.base.business.coupondialog.viewmodel.BuyCouponDialogViewModel;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.anynetwork.AnyNetworkInitializer;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.utils.SPHelper;
import com.taobao.alivfsadapter.AVFSAdapterManager;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;
import com.taobao.login4android.session.SessionManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import mtopsdk.mtop.intf.MtopGateway;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The buy-coupon dialog lists the coupons the server offers, creates the order for the selected
 * one and pays the order string it received: paid leads to the success path, which tells the
 * order's limit tip, the unpaid default to the cancel path.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyCouponDialogTest {

    public static class HostActivity extends MVVMBaseActivity {
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Written by the pay listener. Null means it was never called; a positive price means success,
     * a negative one failure.
     */
    private final Long[] paid = new Long[1];

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What start-up does before the dialog can be opened, and a signed-in session.
        SPHelper.setApplication(app);
        ServiceProxyFactory.registerProxy(new GlobalService(app));
        AVFSAdapterManager.a().a(app);
        Login.init(app, "ttid", "1.0", LoginEnvType.ONLINE, new DefaultTaobaoAppProvider());
        SessionManager.getInstance(app).setSessionInfo("sid-1", "ecode-1", "tester", "1001", 4102444800L);
        System.setProperty(MtopGateway.DATA_PROPERTY, folder.getRoot().getPath());
        AnyNetworkInitializer.init();
        // The app's cache outlives a test: drop a price another purchase left there.
        BwCacheUtil.getInstance(app).removeObjectForKey("last_coupon_price");
        // Prices are in hundredths: c10's 1000 is shown as "¥10", because 1000 / 100 = 10.
        answer("mtop.taobao.alicp.casino.coupon.quicklist",
                "{\"couponList\":[{\"id\":\"c10\",\"price\":1000,\"caiPoints\":100},{\"id\":\"c50\",\"price\":5000,\"caiPoints\":550}]}");
        // tradeNo flows into the sign request. monthFee 5000 and canMonthFee 2000 appear in the
        // toast as 50 and 20.
        answer("mtop.taobao.alicp.casino.coupon.ordercreate", "{\"tradeNo\":\"T2016\",\"monthFee\":5000,\"canMonthFee\":2000}");
        // signStr is the order string the cashier is later expected to log.
        answer("mtop.taobao.OrderPayService.getSignStr", "{\"signStr\":\"signed-T2016\"}");
    }

    @After
    public void tearDown() {
        System.clearProperty(MtopGateway.DATA_PROPERTY);
        // PayTask keeps its answer statically, so the next test starts from canceled again.
        PayTask.setAnswer(ResultStatus.CANCELED, "");
    }

    /**
     * Wraps the data in a success envelope, in a file named after the API.
     */
    private void answer(String api, String data) throws Exception {
        Files.write(new File(folder.getRoot(), api + ".json").toPath(),
                ("{\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Polls up to 300 times at 10 ms and does not fail by itself. The last idle runs tasks posted
     * just as the condition became true.
     */
    private void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Log entries start with the API name, so this matches only sign requests that carry this
     * trade number.
     */
    private boolean signRequestedFor(String tradeNo) {
        for (String request : MtopGateway.requestLog()) {
            if (request.startsWith("mtop.taobao.OrderPayService.getSignStr") && request.contains(tradeNo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The cashier is observed through the messages Robolectric captured under the tag
     * "phonecashiermsp".
     */
    private static boolean cashierAskedToPay(String orderString) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("phonecashiermsp")) {
            if (item.msg.contains(orderString)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void listsTheCouponsAndPaysTheReceivedOrder() throws Exception {
        HostActivity activity = Robolectric.setupActivity(HostActivity.class);
        final BuyCouponDialogViewModel dialog = new BuyCouponDialogViewModel(activity,
                new BuyCouponDialogViewModel.IPayResultListener() {
                    @Override
                    public void onPayFinished(boolean success, long price) {
                        // The sign keeps success apart, so a failed 1000 is stored as -1000.
                        paid[0] = success ? price : -price;
                    }
                }, null, false);
        BuyCouponBannerViewModel banner = new BuyCouponBannerViewModel(activity);
        // The dialog's binding hands its totals to the banner before the list has loaded.
        banner.setTotalInfo(dialog.totalInfo);
        waitFor(() -> dialog.loaded.get());
        assertEquals(2, dialog.items.size());
        // The first coupon is selected once loaded. currency then holds its id, c10, and the price
        // text its 1000 shown as ¥10.
        assertTrue(dialog.items.get(0).selected);
        assertEquals("c10", dialog.totalInfo.currency);
        assertEquals("实付: ¥10", banner.priceText.get().toString());

        // Unpaid (the payment stand-in's default): once the cashier answered for the signed order,
        // the cancel path reports nothing and keeps no price.
        banner.onBuyClick(null);
        // Waits through the list, order-create, sign and pay steps until the cashier logs the
        // signed order string.
        waitFor(() -> cashierAskedToPay("signed-T2016"));
        assertTrue(signRequestedFor("T2016") && cashierAskedToPay("signed-T2016"));
        assertNull(paid[0]);
        // With no payment, the cached price stays at the default 0.
        assertEquals(0L, BwCacheUtil.getInstance(activity).objectForKey("last_coupon_price", 0L));

        PayTask.setAnswer(ResultStatus.SUCCEEDED, "resultStatus={9000};success=\"true\"");
        banner.onBuyClick(null);
        // This time the success path must call the listener.
        waitFor(() -> paid[0] != null);
        // 1000 is c10's price, the coupon still selected.
        assertEquals(Long.valueOf(1000L), paid[0]);
        // The success path stores the paid price under the key setUp cleared.
        assertEquals(1000L, BwCacheUtil.getInstance(activity).objectForKey("last_coupon_price", 0L));
        // The order's monthly-limit tip is what the paid dialog tells.
        assertEquals("本月已购买50元，还可购买20元", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_msg_title)).getText().toString());
    }
}
