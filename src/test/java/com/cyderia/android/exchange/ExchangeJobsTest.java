/*
 * Runs the exchange flows under Robolectric: the order list and its detail, the confirm page with
 * address, coupon and payment, a top-up item, the product detail with its SKU sheet, and the SKU
 * list adapter. Each test first writes JSON answers, one file per API name, into a temporary
 * folder that the network gateway reads through a system property. It then opens a page through
 * the URL router or builds a view model directly, and drives the main looper until the answers
 * come back. Results are checked through view-model fields, on-screen texts, the gateway's request
 * log and the intents the pages start. View models report to the test through the screen event
 * service, which keeps each event's data by its id.
 */
package com.cyderia.android.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageViewManager;
import com.alibaba.android.common.ServiceProxyFactory;
import com.alibaba.android.mvvm.MVVMBaseActivity;
import com.alibaba.android.mvvm.event.EventServiceImpl;
import com.alibaba.android.resourcelocator.ResourceLocator;
import com.alipay.android.app.pay.PayTask;
import com.alipay.android.app.pay.ResultStatus;
import com.cyderia.android.base.business.product.data.ProductInfo;
import com.cyderia.android.base.business.product.data.ProductSkuItem;
import com.cyderia.android.base.business.product.data.ProductSkuTypeValue;
import com.cyderia.android.base.business.product.data.ProductSkuValue;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.anynetwork.AnyNetworkInitializer;
import com.cyderia.android.exchange.data.MyExchangeInfo;
import com.cyderia.android.exchange.data.MyExchangeListInfo;
import com.cyderia.android.exchange.databinding.ExchangeProductDetailActivityBinding;
import com.cyderia.android.exchange.sku.SkuSelectorDialogViewModel;
import com.cyderia.android.exchange.sku.adapterview.SkuSelectorAdapterView;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.exchange.viewmodel.ExchangeConfirmViewModel;
import com.cyderia.android.exchange.viewmodel.ExchangeDetailViewModel;
import com.cyderia.android.exchange.viewmodel.ExchangeMyListViewModel;
import com.cyderia.android.exchange.viewmodel.ExchangeProductDetailViewModel;
import com.cyderia.android.exchange.viewmodel.ExchangeRechargeViewModel;
import com.taobao.android.address.core.model.AddressInfo;
import com.taobao.caipiao.R;
import com.cyderia.android.utils.SPHelper;
import com.taobao.alivfsadapter.AVFSAdapterManager;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;
import com.taobao.login4android.session.SessionManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The exchange jobs through their pages and view models, answered by the server stand-in from each
 * test's own data folder.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeJobsTest {

    /**
     * Gives each test its own empty folder, removed after the test, so answer files written by one
     * test never answer another test's requests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    /**
     * Holds the latest data seen for each event id; a second event with the same id replaces the
     * first, so tests poll for a key and then read its value.
     */
    private final Map<Integer, Object> events = new HashMap<>();
    /**
     * Event service handed to the view models: every intercepted event is recorded in events and
     * answered with true.
     */
    private final EventServiceImpl screen = new EventServiceImpl(null) {
        @Override
        public boolean onInterceptEvent(int eventId, Object eventData) {
            events.put(eventId, eventData);
            return true;
        }
    };

    @Before
    public void setUp() {
        // Every service below is set up on Robolectric's application for this test, before any
        // page or view model is created.
        app = RuntimeEnvironment.getApplication();
        SPHelper.setApplication(app);
        ServiceProxyFactory.registerProxy(new GlobalService(app));
        AVFSAdapterManager.a().a(app);
        AnyImageViewManager.initialize(app, null);
        Login.init(app, "ttid", "1.0", LoginEnvType.ONLINE, new DefaultTaobaoAppProvider());
        // A fixed session, so the pages' requests run as a logged-in user with id 1001.
        SessionManager.getInstance(app).setSessionInfo("sid-1", "ecode-1", "tester", "1001", 4102444800L);
        // Points the gateway at this test's folder, so each API name resolves to the file answer()
        // wrote for it; this is set before the network layer is initialised on the next line.
        System.setProperty(MtopGateway.DATA_PROPERTY, folder.getRoot().getPath());
        AnyNetworkInitializer.init();
    }

    @After
    public void tearDown() throws Exception {
        // Clears ResourceLocator's static instance field through reflection, so the instance built
        // during this test is not carried into the next one.
        Field instance = ResourceLocator.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Removes the folder setting so later tests start without this test's answer folder.
        System.clearProperty(MtopGateway.DATA_PROPERTY);
        // Restores a cancelled payment with an empty result, because the confirm test's first
        // click relies on payment failing, and topUpItemCreatesItsOrderAndPays leaves a successful
        // answer set.
        PayTask.setAnswer(ResultStatus.CANCELED, "");
    }

    /**
     * Wraps the data in a success envelope and stores it as the API name plus .json; for example
     * answer("x", "{}") writes x.json holding {"ret":["SUCCESS::调用成功"],"data":{}}. Writing the
     * same API again replaces the file, so a later request gets the new answer.
     */
    private void answer(String api, String data) throws Exception {
        Files.write(new File(folder.getRoot(), api + ".json").toPath(),
                ("{\"ret\":[\"SUCCESS::调用成功\"],\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Polls up to 200 rounds, each running the main looper's queued work and then sleeping 20 ms
     * (about 4 s in all), so that answers posted back from network threads get handled. The final
     * assert makes a timeout fail the test instead of letting it go on with stale state.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    @Test
    public void myExchangesListOrdersAndOneOpensItsDetailWithLogistics() throws Exception {
        // One order with its shipping company, mail number and seller phone; its fields are sent
        // as strings, as the list answer carries them.
        answer("mtop.taobao.alicp.casino.exchange.querylist", "{\"hasNext\":\"false\",\"currentPage\":\"1\","
                + "\"myExchanges\":[{\"id\":\"77\",\"itemType\":\"0\",\"title\":\"保温杯\",\"showStatus\":\"1\","
                + "\"shippingCompany\":\"顺丰\",\"shippingNo\":\"SF1001\",\"sellerPhone\":\"057188888888\"}]}");
        // Two trace steps for the same mail number, which the detail page shows once it has loaded
        // them.
        answer("mtop.taobao.logisticstracedetailservice.queryalltracebymailno", "{\"result\":[{\"fullTraceDetail\":["
                + "{\"desc\":\"已揽件\",\"city\":\"杭州\",\"mailNo\":\"SF1001\"},{\"desc\":\"派送中\",\"city\":\"上海\",\"mailNo\":\"SF1001\"}]}]}");
        // The list view model posts its loaded page to the screen service as event 101 with a
        // MyExchangeListInfo.
        ExchangeMyListViewModel list = new ExchangeMyListViewModel(app, screen);
        list.loadMyExchangeList(false);
        waitFor(() -> events.containsKey(101));
        MyExchangeInfo order = ((MyExchangeListInfo) events.get(101)).items.get(0);
        assertEquals("保温杯", order.title);

        // The detail page gets the order from the list as its route data, so it needs no list
        // request of its own.
        ExchangeDetailActivity page = open("alibwapp://page.bw/exchange/detail", order, ExchangeDetailActivity.class);
        // The page's view model is read from its private field to check the texts it binds.
        ExchangeDetailViewModel shown = field(page, "mExchangeDetailViewModel");
        View trace = page.findViewById(R.id.exchange_state_view_logistic);
        // The trace block stays hidden until the logistics answer has come back.
        waitFor(() -> trace.getVisibility() == View.VISIBLE);
        // the trace's texts sit in the block that event 115 shows
        assertNotNull(find(trace, "派送中"));
        assertNotNull(find(trace, "SF1001"));
        // The shipping company text is the label 物流公司: followed by the order's shippingCompany
        // value 顺丰.
        assertEquals("物流公司:顺丰", shown.shippingCompanyText.get());
        // Once the call permission is granted the page dials the seller's number.
        page.onPermissionsGranted(0, Collections.singletonList(Manifest.permission.CALL_PHONE));
        // The dial intent's data is tel: plus the order's sellerPhone, 057188888888.
        assertEquals("tel:057188888888", shadowOf(page).getNextStartedActivity().getData().toString());
    }

    /**
     * Scans the gateway's request log from the newest line backwards and returns the first line
     * that contains the text, or null when none does; tests treat null as "not sent yet".
     */
    private static String lastRequest(String part) {
        List<String> log = MtopGateway.requestLog();
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).contains(part)) {
                return log.get(i);
            }
        }
        return null;
    }

    /**
     * Answers the signing call with the order info behind a prefix; signed("T77") answers signStr
     * signed-T77.
     */
    private void signed(String orderInfo) throws Exception {
        answer("mtop.taobao.OrderPayService.getSignStr", "{\"signStr\":\"signed-" + orderInfo + "\"}");
    }

    @Test
    public void confirmShowsAddressAndCouponSendsTheChosenOrderAndPays() throws Exception {
        // A single address, marked with status true, so the confirm page takes it without a
        // choice.
        answer("com.taobao.mtop.deliver.getAddressList", "{\"addressList\":[{\"deliverId\":\"11\",\"status\":true,"
                + "\"fullName\":\"张三\",\"mobile\":\"13800000001\",\"province\":\"浙江省\",\"city\":\"杭州市\","
                + "\"area\":\"西湖区\",\"addressDetail\":\"文三路1号\",\"divisionCode\":\"330106\"}]}");
        // myTrumps is itself a JSON string holding a list, which is why its quotes are escaped
        // twice; it carries one coupon, R9, whose paramMap sets the pay totals to 500 cash and 100
        // beans.
        answer("mtop.taobao.alicp.casino.exchange.prepareorder", "{\"myTrumps\":\"[{\\\"id\\\":\\\"R9\\\","
                + "\\\"endTime\\\":\\\"2026-12-31\\\",\\\"paramMap\\\":{\\\"pay_total_cash\\\":\\\"500\\\",\\\"pay_total_bean\\\":\\\"100\\\"}}]\"}");
        // The order answer's trade number T77 matches the one signed further down, and its id O77
        // is what the result page receives.
        answer("mtop.taobao.alicp.casino.exchange.order", "{\"alipayNo\":\"T77\",\"id\":\"O77\"}");
        // The SKU's price id 23 differs from the product's own 22 on purpose: the sent order is
        // later checked to carry 23.
        ProductInfo product = redSkuProduct("23");
        product.title = "保温杯";
        product.exchangeItemPriceId = "22";
        // The product's own price of 1000 cash and 200 beans; the sent order's fee is later
        // checked to be the coupon's 500 instead.
        product.cash = "1000";
        product.beans = "200";
        ExchangeConfirmActivity page = open("alibwapp://page.bw/exchange/confirm", product, ExchangeConfirmActivity.class);
        ExchangeConfirmViewModel confirm = field(page, "mExchangeConfirmViewModel");
        // Both the coupon block and the address load separately, so the wait covers the two of
        // them.
        waitFor(() -> confirm.trumpVisible.get() && confirm.addressViewModel.receiverName.get() != null);
        assertEquals("收货人: 张三", confirm.addressViewModel.receiverName.get());
        // The receiver line must appear exactly once among the views shown in the window.
        assertEquals(1, shown(page.getWindow().getDecorView(), "收货人: 张三"));
        assertEquals("使用期限: 2026-12-31", confirm.trumpValidity.get());
        // The SKU text joins the colour property's text 颜色 with the picked value 红 from the
        // product's selectedValueMap.
        assertEquals("颜色:红", confirm.skuText.get());

        // The address book hands the chosen address over with remote event -203.
        AddressInfo chosen = new AddressInfo();
        chosen.fullName = "李四";
        chosen.mobilePhone = "13800000002";
        chosen.addressDetail = "漕溪路2号";
        chosen.divisionCode = "310104";
        // Idling the looper afterwards runs whatever the event posted, before the receiver name is
        // read.
        screen.dispatchRemoteEvent(-203, chosen);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("收货人: 李四", confirm.addressViewModel.receiverName.get());

        // Unpaid: the order is sent with the SKU, address and coupon, and the page stays.
        signed("T77");
        // Clicks within 500 ms of the last one (in any test) are ignored.
        Thread.sleep(600);
        // Finds the button by its label 确认兑换 and clicks the label's parent.
        View submit = (View) find(page.getWindow().getDecorView(), "确认兑换").getParent();
        submit.performClick();
        // The wait ends only when a request naming trade T77 has been logged and the progress
        // indicator has stopped, so the unpaid path has run to the end.
        waitFor(() -> lastRequest("\"alipayTradeNOs\":\"T77\"") != null
                && confirm.progressInfo.status.get() == ProgressInfo.Status.stop);
        // The order request is told apart from the other requests by the coupon id it carries.
        String order = lastRequest("\"trumpRecordId\":\"R9\"");
        // totalFee 500 comes from the coupon's pay_total_cash rather than the product's cash of
        // 1000, and the name 李四 comes from the address chosen through event -203.
        assertTrue(order, order.contains("\"exchangeItemPriceId\":\"23\"") && order.contains("\"trumpRecordId\":\"R9\"")
                && order.contains("\"name\":\"李四\"") && order.contains("\"totalFee\":\"500\""));
        // With payment cancelled no page is started.
        assertNull(shadowOf(page).getNextStartedActivity());

        // Paid: the result page opens.
        PayTask.setAnswer(ResultStatus.SUCCEEDED, "success=\"true\"");
        Thread.sleep(600);
        submit.performClick();
        Intent[] result = new Intent[1];
        // The one-slot array lets the lambda keep the intent it has seen, since
        // getNextStartedActivity hands each started intent out only once.
        waitFor(() -> result[0] != null || (result[0] = shadowOf(page).getNextStartedActivity()) != null);
        // The result intent carries a MyExchangeInfo whose id O77 is the order answer's id.
        assertEquals("O77", ((MyExchangeInfo) result[0].getSerializableExtra(Initializer.EXCHANGE_DETAIL_INFO)).id);
        // the result page offers its ways on: the order's detail, and on to the catalogue
        ExchangeResultActivity done = Robolectric.buildActivity(ExchangeResultActivity.class, result[0]).setup().get();
        assertNotNull(find(done.getWindow().getDecorView(), "继续兑换"));
        ((View) find(done.getWindow().getDecorView(), "查看订单").getParent()).performClick();
        // 查看订单 leads to the order's detail page.
        assertEquals(ExchangeDetailActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSkuPricedInBeansOnlyIsOrderedButNotToAnAddressTheBookNoLongerHas() throws Exception {
        // This address has no province, city or area fields, unlike the one in the confirm test.
        answer("com.taobao.mtop.deliver.getAddressList", "{\"addressList\":[{\"deliverId\":\"11\",\"status\":true,"
                + "\"fullName\":\"张三\",\"mobile\":\"13800000001\",\"addressDetail\":\"文三路1号\",\"divisionCode\":\"330106\"}]}");
        answer("mtop.taobao.alicp.casino.exchange.order", "{\"alipayNo\":\"T66\",\"id\":\"O66\"}");
        // Only beans are set on the SKU (300); its cash stays unset, and the order is later
        // checked to carry totalFee 0.
        ProductInfo product = redSkuProduct("24");
        product.selectedSkuItem.beans = 300;
        ExchangeConfirmActivity page = open("alibwapp://page.bw/exchange/confirm", product, ExchangeConfirmActivity.class);
        ExchangeConfirmViewModel confirm = field(page, "mExchangeConfirmViewModel");
        waitFor(() -> confirm.addressViewModel.receiverName.get() != null);

        // no cash, 300 beans: the order goes out
        Thread.sleep(600);
        // submitOrder is called directly with a null view instead of by clicking the page's
        // button.
        confirm.submitOrder(null);
        waitFor(() -> lastRequest("\"exchangeItemPriceId\":\"24\"") != null);
        String order = lastRequest("\"exchangeItemPriceId\":\"24\"");
        // totalFee 0 and totalBean 300 are the SKU's missing cash and its 300 beans.
        assertTrue(order, order.contains("\"totalFee\":\"0\"") && order.contains("\"totalBean\":\"300\""));

        // the address book's list (event -204) no longer holds 张三 and marks none default: no order is sent
        AddressInfo other = new AddressInfo();
        other.fullName = "李四";
        other.addressDetail = "漕溪路2号";
        // The new list holds only 李四 with no status flag, so no entry matches the chosen 张三 and
        // none is a default; the event goes straight into the view model's handler.
        confirm.onInterceptEvent(-204, new ArrayList<>(Collections.singletonList(other)));
        // The log length before this submit marks where the requests made by this attempt start.
        int sent = MtopGateway.requestLog().size();
        Thread.sleep(600);
        confirm.submitOrder(null);
        // A fixed number of looper rounds, because the check is that something does not happen,
        // and there is no condition to wait for.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        for (String request : MtopGateway.requestLog().subList(sent, MtopGateway.requestLog().size())) {
            // Log lines start with the API name; the trailing space keeps longer API names sharing
            // this prefix from matching.
            assertTrue(request, !request.startsWith("mtop.taobao.alicp.casino.exchange.order "));
        }
    }

    @Test
    public void topUpItemCreatesItsOrderAndPays() throws Exception {
        // The order answer, its signature and a successful payment are all set before the click,
        // so the flow runs straight through to the result page.
        answer("mtop.taobao.alicp.casino.exchange.order", "{\"alipayNo\":\"T88\",\"id\":\"O88\"}");
        signed("T88");
        PayTask.setAnswer(ResultStatus.SUCCEEDED, "success=\"true\"");
        ProductInfo fee = new ProductInfo();
        fee.exchangeItemId = "31";
        fee.exchangeItemPriceId = "32";
        // The top-up fee is 3000 with 300 points; the order request is later checked to carry
        // totalFee 3000.
        fee.price = 3000;
        fee.caiPoints = 300;
        Activity page = Robolectric.setupActivity(Activity.class);
        // A plain activity is enough as host, since the view model is driven directly rather than
        // through a page.
        ExchangeRechargeViewModel topUp = new ExchangeRechargeViewModel(page, screen);
        // The top-up view model is given item type 1 before it is bound to the fee item.
        topUp.setItemType("1");
        topUp.bind(fee);
        Thread.sleep(600);
        topUp.onPayClicked(null);
        Intent[] result = new Intent[1];
        waitFor(() -> result[0] != null || (result[0] = shadowOf(page).getNextStartedActivity()) != null);
        // totalFee is sent here as the number 3000, unquoted, taken from the item's price.
        assertTrue(lastRequest("\"itemId\":\"31\"").contains("\"totalFee\":3000"));
        assertEquals(ExchangeResultActivity.class.getName(), result[0].getComponent().getClassName());
        // O88 is the order answer's id, passed on to the result page.
        assertEquals("O88", ((MyExchangeInfo) result[0].getSerializableExtra(Initializer.EXCHANGE_DETAIL_INFO)).id);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aProductOpensItsDetailAndTheSkuSheetPicksASku() throws Exception {
        // Two SKUs of colour property 1: 21 for 红, the default, at 1000 cash and 100 beans with 5
        // in stock, and 22 for 蓝 at 1200 and 120 with 3 in stock.
        answer("mtop.taobao.alicpexchangeitemmtopservice.queryitem", "{\"itemType\":\"0\",\"title\":\"保温杯\","
                + "\"exchangeItemIcExtDO\":{\"exchangeItemId\":\"11\",\"cash\":\"1000\",\"beans\":\"100\"},"
                + "\"skuPropertyList\":[{\"propertyId\":1,\"propertyText\":\"颜色\",\"propertyValueList\":["
                + "{\"propertyId\":1,\"valueId\":101,\"valueText\":\"红\"},{\"propertyId\":1,\"valueId\":102,\"valueText\":\"蓝\"}]}],"
                + "\"exchangeItemPriceDOList\":[{\"exchangeItemId\":\"11\",\"exchangeItemPriceId\":\"21\",\"cash\":1000,"
                + "\"beans\":100,\"stock\":5,\"isDefault\":true,\"skuPropertyValueIdList\":[101]},{\"exchangeItemId\":\"11\","
                + "\"exchangeItemPriceId\":\"22\",\"cash\":1200,\"beans\":120,\"stock\":3,\"skuPropertyValueIdList\":[102]}]}");
        // A catalogue row opens its product through the router.
        ProductInfo row = new ProductInfo();
        row.exchangeItemId = "11";
        // Only the catalogue row's item id travels with the route, so the page fetches everything
        // else itself.
        ExchangeProductDetailActivity page = open("alibwapp://page.bw/product/detail", row, ExchangeProductDetailActivity.class);
        ExchangeProductDetailViewModel detail = field(page, "mExchangeDetailViewModel");
        waitFor(() -> "保温杯".equals(detail.title.get()));
        // The default SKU, 红, is the one marked selected when the page opens.
        assertEquals("已选:\"红\"", detail.selectedSkuText.get());
        // The intro (price, 已选, title) shows once; after the banner scrolls off, the suspended bar shows
        // the tabs, and a tap on 产品参数 there marks it in both bars' tab navs.
        View window = page.getWindow().getDecorView();
        // Each intro text is shown exactly once; the price text shows the default SKU's cash of
        // 1000 as ¥10, followed by its 100 beans.
        for (String text : new String[] {"¥10 + p 100", "已选:\"红\"", "保温杯"}) {
            assertEquals(text, 1, shown(window, text));
        }
        // The suspended bar is shown by calling the page directly rather than by scrolling the
        // banner off.
        page.showSuspendedBar();
        shadowOf(Looper.getMainLooper()).idle();
        View suspended = page.findViewById(R.id.exchange_detail_suspended_bar);
        for (String tab : new String[] {"图文详情", "产品参数"}) {
            assertTrue(tab, inside(find(suspended, tab), window));
        }
        // The tap is dispatched from the window's root view at the tab's centre, so it travels the
        // same path a finger's touch would.
        tapAt(window, find(suspended, "产品参数"));
        for (int bar : new int[] {R.id.exchange_detail_fixed_bar, R.id.exchange_detail_suspended_bar}) {
            View nav = page.findViewById(bar).findViewById(R.id.exchange_detail_product_tabnav);
            // In both the fixed and the suspended bar, the tapped 产品参数 tab is drawn in black.
            assertEquals(page.getColor(R.color.black), ((TextView) find(nav, "产品参数")).getCurrentTextColor());
        }

        // The page's button opens the SKU sheet; a tap on 蓝 picks the other SKU, which confirm takes on.
        Thread.sleep(600);
        ((ExchangeProductDetailActivityBinding) field(page, "mExchangeProductDetailBinding")).submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The SKU sheet is the latest dialog shown.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // On a 360x740 screen the sheet's texts, its 红 and 蓝 chips and 确定 have a size inside the window.
        for (String text : new String[] {"¥10 + p 100", "有库存", "已选:\"红\" ", "颜色", "红", "蓝", "确定"}) {
            assertTrue(text, inside(find(sheet, text), sheet));
        }
        // Tapping 蓝 in the sheet also changes the detail view model's text.
        tapAt(sheet, find(sheet, "蓝"));
        assertEquals("已选:\"蓝\"", detail.selectedSkuText.get());
        Thread.sleep(600);
        tapAt(sheet, find(sheet, "确定"));
        // 确定 starts the confirm page with the product, now holding the 蓝 SKU.
        Intent confirm = shadowOf(page).getNextStartedActivity();
        assertEquals(ExchangeConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        // 22 is the price id of the 蓝 SKU from the queryitem answer.
        assertEquals("22", ((ProductInfo) confirm.getSerializableExtra(Initializer.EXCHANGE_PRODUCT_DETAIL_INFO))
                .selectedSkuItem.exchangeItemPriceId);
    }

    @Test
    public void theSkuListShowsTheTypesItsAdapterGetsAfterItIsSet() throws Exception {
        // A bare MVVM activity hosts the sheet's view model and the list view.
        MVVMBaseActivity host = Robolectric.setupActivity(MVVMBaseActivity.class);
        SkuSelectorDialogViewModel sheet = new SkuSelectorDialogViewModel(host);
        SkuSelectorAdapterView list = new SkuSelectorAdapterView(host);
        // The adapter is bound to the list before the sheet has any product.
        DataBindingAdapter.bindAdapter(list, sheet.adapter);
        // the binding may set the adapter before the sheet's product fills it
        sheet.bind(redSkuProduct("23"));
        // 颜色 appearing in the list shows it picked up the types added after the adapter was set.
        assertNotNull(find(list, "颜色"));
    }

    /** Whether a view has a size and lies wholly inside another, both placed in the window. */
    static boolean inside(View view, View in) {
        // Both positions are window coordinates, so views in different parents can be compared;
        // for example a 100x40 view at (10,20) lies inside a 360x740 view at (0,0), but not when
        // its width is 0.
        int[] at = new int[2];
        int[] from = new int[2];
        view.getLocationInWindow(at);
        in.getLocationInWindow(from);
        return view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= from[0] && at[1] >= from[1]
                && at[0] + view.getWidth() <= from[0] + in.getWidth() && at[1] + view.getHeight() <= from[1] + in.getHeight();
    }

    /** A finger's tap at the middle of a view, where it lies in its window. */
    static void tapAt(View window, View view) {
        // DOWN and UP at the same point 50 ms apart make a tap. The coordinates are in window
        // terms, so the root or window view should be passed as the dispatch target; the looper is
        // then idled so the click's effects run before the caller checks them.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Product 11 with colour 红 picked, its SKU item priced under the given id. */
    private static ProductInfo redSkuProduct(String skuPriceId) {
        // Only the colour property and its picked value are filled in; the selected SKU item has
        // ids but no prices, which a test sets when it needs them.
        ProductInfo product = new ProductInfo();
        product.itemType = "0";
        product.exchangeItemId = "11";
        ProductSkuTypeValue colour = new ProductSkuTypeValue();
        colour.propertyId = 1;
        colour.propertyText = "颜色";
        product.productSkuTypeValue.add(colour);
        ProductSkuValue red = new ProductSkuValue();
        red.valueText = "红";
        // The key 1L matches the colour's propertyId of 1.
        product.selectedValueMap.put(1L, red);
        product.selectedSkuItem = new ProductSkuItem();
        product.selectedSkuItem.exchangeItemId = "11";
        product.selectedSkuItem.exchangeItemPriceId = skuPriceId;
        return product;
    }

    /** Opens a route with its data from a plain screen, through the router, and sets up the screen it starts. */
    private static <T extends Activity> T open(String route, Object data, Class<T> screen) {
        // The router needs a running activity to start from; the intent it starts is taken from
        // that activity's shadow and built into the requested screen with setup, which creates,
        // starts and resumes it.
        Activity home = Robolectric.setupActivity(Activity.class);
        UrlHelper.openUrl(home, route, data, false);
        return Robolectric.buildActivity(screen, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        // Only fields declared on the object's own runtime class are found; a field inherited from
        // a superclass would throw NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /** How many text views on screen under a view show a text. */
    private static int shown(View view, String text) {
        // A view counts only when isShown is true, so text inside hidden or gone parents is not
        // counted, and every matching view adds one.
        int count = view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString()) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += shown(((ViewGroup) view).getChildAt(i), text);
        }
        return count;
    }

    /**
     * Searches depth first in child order and returns the first TextView whose text equals the
     * given one, shown or not, or null when there is none; HomeFragmentTest uses it as well.
     */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
