/*
 * Drives the add, edit and area-picking screens against canned server answers: the gateway's data
 * property points at a temporary folder, and each answer is a JSON file named after its API. Each
 * test writes its answers, builds the activity, types into fields or clicks menu items and list
 * rows, then waits for the activity to finish or the list to change. It checks what was sent in
 * MtopGateway.requestLog and, for the picker, the result returned to the caller. answerWithoutData
 * writes a success with no data, to exercise the paths where a listener gets a null result.
 */
package com.taobao.android.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.utils.SPHelper;
import com.taobao.android.address.core.R;
import com.taobao.android.address.core.activity.AddressEditorActivity_;
import com.taobao.android.address.core.model.AddressInfo;
import com.taobao.android.address.core.request.AddNewAddressListener_;
import com.taobao.android.address.core.utils.AddressRootConstants;
import com.taobao.android.address.wrapper.activity.AddressAddNewWrapperActivity_;
import com.taobao.android.address.wrapper.activity.AddressAreaWrapperActivity_;
import com.taobao.android.address.wrapper.provider.ProviderInjector;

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

/**
 * Adding and editing an address, and picking its area level by level, through the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressFormTest {

    /**
     * A fresh folder per test, so one test's answers do not leak into the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // Set before any activity is built, since some screens request data as soon as they start.
        System.setProperty(MtopGateway.DATA_PROPERTY, folder.getRoot().getPath());
        SPHelper.setApplication(RuntimeEnvironment.getApplication());
        GlobalService.application = RuntimeEnvironment.getApplication();
        GlobalService.appContext = GlobalService.application;
    }

    @After
    public void tearDown() {
        // Cleared so that later tests in the run do not read answers from a deleted folder.
        System.clearProperty(MtopGateway.DATA_PROPERTY);
    }

    private void answer(String api, String data) throws Exception {
        // Wraps the data in a success envelope, the same format the address book test uses.
        Files.write(new File(folder.getRoot(), api + ".json").toPath(),
                ("{\"ret\":[\"SUCCESS::调用成功\"],\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
    }

    /** A success whose body carries no data: the client hands its listener a null result. */
    private void answerWithoutData(String api) throws Exception {
        Files.write(new File(folder.getRoot(), api + ".json").toPath(),
                "{\"ret\":[\"SUCCESS::调用成功\"]}".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Polls up to 200 rounds of main-looper idle and a 25 ms sleep, then asserts once more so a
     * timeout fails the test.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.call());
    }

    /**
     * Matches the API name followed by a space, so another API whose name only begins with this
     * one does not count.
     */
    private static boolean sent(String api) {
        for (String line : MtopGateway.requestLog()) {
            if (line.startsWith(api + " ")) {
                return true;
            }
        }
        return false;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void addRefusesAnEmptyFieldThenSendsTheFilledFormWithTheServersStreet() throws Exception {
        // The town code in this answer must appear in the create request, alongside the area
        // chosen by hand.
        answer("com.taobao.mtop.deliver.completeTown", "{\"townDivisionCode\":\"330106001\"}");
        answer("com.taobao.mtop.deliver.createAddress", "{\"addressId\":\"21\"}");
        AddressAddNewWrapperActivity_ add = Robolectric.buildActivity(AddressAddNewWrapperActivity_.class).setup().get();
        type(add, R.id.et_full_name, "王五");
        type(add, R.id.et_detail, "文三路3号");
        shadowOf(add).clickMenuItem(R.id.addr_menu_save);
        // With the mobile number and the area still empty, saving must not send a create request.
        assertFalse(sent("com.taobao.mtop.deliver.createAddress"));

        type(add, R.id.et_mobile_phone, "13800000003");
        add.findViewById(R.id.rl_area_picker).performClick();
        // The picker is not launched; the test reads the intent it would start and hands back a
        // result as the picker would.
        Intent areaRequest = shadowOf(add).getNextStartedActivity();
        assertEquals(AddressRootConstants.ACTION_AREA, areaRequest.getAction());
        // The result carries the division code and the space-separated name the area picker
        // returns.
        shadowOf(add).receiveResult(areaRequest, Activity.RESULT_OK,
                new Intent().putExtra("divisionCode", "330106").putExtra("divisionName", "浙江省 杭州市 西湖区"));
        shadowOf(add).clickMenuItem(R.id.addr_menu_save);

        // The screen finishes once creation succeeds, so waiting for that ensures the create line
        // is in the log.
        waitFor(add::isFinishing);
        String create = MtopGateway.requestLog().stream()
                .filter(line -> line.startsWith("com.taobao.mtop.deliver.createAddress ")).findFirst().get();
        assertTrue(create, create.contains("\"fullName\":\"王五\"") && create.contains("\"mobile\":\"13800000003\"")
                && create.contains("\"divisionCode\":\"330106\"") && create.contains("\"townDivisionCode\":\"330106001\""));
    }

    @Test
    public void addAsDefaultClosesWhenTheCreateAnswerHasNoData() {
        AddressAddNewWrapperActivity_ add = Robolectric.buildActivity(AddressAddNewWrapperActivity_.class).setup().get();
        // The set-as-default path is the one under test when the create answer has no data.
        add.decorParams.setAsDefault = true;
        // The create client hands its listener null for a success whose body carries no data.
        AddNewAddressListener_.getInstance_(add).onSuccess(null);

        assertTrue(add.isFinishing());
    }

    @Test
    public void editSendsTheChangedAddressAndCloses() throws Exception {
        // Registered before the editor is built, since the editor is created straight from its
        // action intent.
        ProviderInjector.registerProviders();
        answer("com.taobao.mtop.deliver.editAddress", "{}");
        AddressInfo info = new AddressInfo();
        info.deliverId = "31";
        info.fullName = "赵六";
        info.mobilePhone = "13800000004";
        info.province = "浙江省";
        info.divisionCode = "330106";
        info.streetDivisionCode = "330106001";
        info.street = "北山街道";
        // The stored detail begins with the street name; the editor shows it without that prefix,
        // as asserted below.
        info.addressDetail = "北山街道 文三路4号";
        AddressEditorActivity_ editor = Robolectric.buildActivity(AddressEditorActivity_.class,
                new Intent(AddressRootConstants.ACTION_EDITOR).putExtra("addressInfo", info)).setup().get();
        // The prefix is stripped on display, and the edited value below is sent without it.
        assertEquals("文三路4号", ((EditText) editor.findViewById(R.id.et_detail)).getText().toString());
        type(editor, R.id.et_detail, "文三路5号");
        shadowOf(editor).clickMenuItem(R.id.addr_menu_save);

        waitFor(editor::isFinishing);
        // The whole log is the failure message; the request must match exactly, including the post
        // value and the town code taken from streetDivisionCode.
        assertTrue(MtopGateway.requestLog().toString(), MtopGateway.requestLog().contains(
                "com.taobao.mtop.deliver.editAddress v2.0 {\"deliverId\":\"31\",\"fullName\":\"赵六\",\"mobile\":\"13800000004\","
                        + "\"post\":\"000000\",\"addressDetail\":\"文三路5号\",\"divisionCode\":\"330106\",\"townDivisionCode\":\"330106001\"}"));
    }

    @Test
    public void areaPickerWalksProvinceCityDistrict() throws Exception {
        // Two provinces; clicking position 1 below picks the second, whose city list is answered
        // next.
        answer("com.taobao.mtop.deliver.getProvince",
                "{\"province\":[{\"divisionCode\":\"310000\",\"divisionName\":\"上海\"},{\"divisionCode\":\"330000\",\"divisionName\":\"浙江省\"}]}");
        answer("com.taobao.mtop.deliver.getDivisionChild",
                "{\"childDivision\":[{\"divisionCode\":\"330100\",\"divisionName\":\"杭州市\"}]}");
        AddressAreaWrapperActivity_ area = Robolectric.buildActivity(AddressAreaWrapperActivity_.class).setup().get();
        ListView list = (ListView) area.findViewById(R.id.lv_area);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // No view is passed, so the click depends only on the position and id.
        list.performItemClick(null, 1, 1);
        waitFor(() -> "杭州市".equals(list.getAdapter().getItem(0)));
        // The child answer is replaced before the city is clicked, so the next level is a single
        // district marked as a leaf.
        answer("com.taobao.mtop.deliver.getDivisionChild",
                "{\"childDivision\":[{\"divisionCode\":\"330106\",\"divisionName\":\"西湖区\",\"isLeaf\":true}]}");
        list.performItemClick(null, 0, 0);
        waitFor(() -> "西湖区".equals(list.getAdapter().getItem(0)));
        // Clicking a leaf ends the walk: the picker sets its result and finishes without asking
        // the server again.
        list.performItemClick(null, 0, 0);

        assertTrue(area.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(area).getResultCode());
        assertEquals("330106", shadowOf(area).getResultIntent().getStringExtra("divisionCode"));
        // The result name joins the chosen levels' names with single spaces.
        assertEquals("浙江省 杭州市 西湖区", shadowOf(area).getResultIntent().getStringExtra("divisionName"));
        // The district list must be requested with the chosen city's code.
        assertTrue(MtopGateway.requestLog().contains("com.taobao.mtop.deliver.getDivisionChild v2.2 {\"divisionCode\":\"330100\"}"));
    }

    @Test
    public void areaPickerShowsAnEmptyLevelWhenTheAnswerHasNoData() throws Exception {
        answer("com.taobao.mtop.deliver.getProvince", "{\"province\":[{\"divisionCode\":\"330000\",\"divisionName\":\"浙江省\"}]}");
        // Every child request gets a success without data, so choosing the province leads to an
        // empty level.
        answerWithoutData("com.taobao.mtop.deliver.getDivisionChild");
        AddressAreaWrapperActivity_ area = Robolectric.buildActivity(AddressAreaWrapperActivity_.class).setup().get();
        ListView list = (ListView) area.findViewById(R.id.lv_area);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        list.performItemClick(null, 0, 0);
        waitFor(() -> list.getAdapter().getCount() == 0);
        // An empty level leaves the picker open rather than returning a result.
        assertFalse(area.isFinishing());
    }
}
