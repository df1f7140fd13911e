/*
 * Runs the address book screen against canned server answers. MtopGateway.DATA_PROPERTY is pointed
 * at a temporary folder and answer writes one JSON file per API name there, wrapped in a success
 * envelope. Setup registers an event collector on the default EventBus, resolves the book's route
 * through ResourceLocator, builds the activity from that intent and waits until the adapter holds
 * the two canned addresses. The tests click into adapter rows, then check the events sent to the
 * caller, the request lines in MtopGateway.requestLog and the adapter's state. Teardown resets the
 * locator singleton, unregisters the collector and clears the property.
 */
package com.taobao.android.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.mvvm.event.SimpleEvent;
import com.alibaba.android.resourcelocator.ResourceLocator;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.utils.SPHelper;
import com.taobao.android.address.core.R;
import com.taobao.android.address.core.model.AddressInfo;
import com.taobao.android.address.core.view.adapter.AddressBookAdapter;
import com.taobao.android.address.wrapper.activity.AddressBookWrapperActivity_;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * The address book, opened through its route, lists the server's addresses and answers its caller
 * through remote events.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {

    /**
     * A fresh folder for each test, so answers written by one test are not seen by another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Collects the remote events the book sends to the confirm page. */
    public static class Events {
        /**
         * Filled in delivery order; the tests read the first event.
         */
        public final List<SimpleEvent> seen = new ArrayList<>();

        /**
         * The default EventBus finds subscriber methods named onEvent by reflection, so the method
         * must be public and keep this name.
         */
        public void onEvent(SimpleEvent event) {
            seen.add(event);
        }
    }

    private final Events events = new Events();
    private AddressBookWrapperActivity_ book;
    private AddressBookAdapter adapter;

    @Before
    public void setUp() throws Exception {
        // Set before the activity is built, because the book requests its list as soon as it
        // starts.
        System.setProperty(MtopGateway.DATA_PROPERTY, folder.getRoot().getPath());
        SPHelper.setApplication(RuntimeEnvironment.getApplication());
        GlobalService.application = RuntimeEnvironment.getApplication();
        GlobalService.appContext = GlobalService.application;
        // first: earlier tests' screens taking -203 or -204 would end the event's delivery
        EventBus.getDefault().register(events, 1);
        // Two addresses: the first, id 11, has status true and is the default; the second, id 12,
        // is not.
        answer("com.taobao.mtop.deliver.getAddressList", "{\"addressList\":["
                + "{\"deliverId\":\"11\",\"status\":true,\"addressType\":\"0\",\"fullName\":\"张三\",\"mobile\":\"13800000001\","
                + "\"province\":\"浙江省\",\"city\":\"杭州市\",\"area\":\"西湖区\",\"addressDetail\":\"文三路1号\",\"divisionCode\":\"330106\"},"
                + "{\"deliverId\":\"12\",\"status\":false,\"addressType\":\"0\",\"fullName\":\"李四\",\"mobile\":\"13800000002\","
                + "\"province\":\"上海\",\"city\":\"上海市\",\"area\":\"徐汇区\",\"addressDetail\":\"漕溪路2号\",\"divisionCode\":\"310104\"}]}");
        // The confirm page opens the book through the router.
        Intent intent = (Intent) ResourceLocator.getInstance(RuntimeEnvironment.getApplication())
                .locate(RuntimeEnvironment.getApplication(), "alibwapp://page.bw/address/list", null).payload;
        assertEquals(AddressBookWrapperActivity_.class.getName(), intent.getComponent().getClassName());
        book = Robolectric.buildActivity(AddressBookWrapperActivity_.class, intent).setup().get();
        ListView list = (ListView) book.findViewById(R.id.lv_address);
        adapter = (AddressBookAdapter) list.getAdapter();
        // The list arrives asynchronously, so the wait polls until both rows are in the adapter.
        waitFor(() -> adapter.getCount() == 2);
    }

    @After
    public void tearDown() throws Exception {
        // The locator singleton is held in a private static field, reset by reflection so the next
        // test resolves routes afresh.
        Field locator = ResourceLocator.class.getDeclaredField("instance");
        locator.setAccessible(true);
        locator.set(null, null);
        EventBus.getDefault().unregister(events);
        System.clearProperty(MtopGateway.DATA_PROPERTY);
    }

    private void answer(String api, String data) throws Exception {
        // Wraps the given data in an envelope whose ret entry starts with SUCCESS, so each file
        // reads as a successful answer for that API.
        Files.write(new File(folder.getRoot(), api + ".json").toPath(),
                ("{\"ret\":[\"SUCCESS::调用成功\"],\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Polls up to 200 times, idling the main looper and sleeping 25 ms each round, about five
     * seconds in all; the final assert makes a timeout fail the test.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.call());
    }

    private void clickInRow(int position, int id) {
        // A row view is built from the adapter without a parent, so its click handlers act on the
        // item at that position without the list being laid out.
        adapter.getView(position, null, null).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void choosingAnAddressSendsItToTheCallerAndCloses() {
        assertEquals("李四", adapter.getItem(1).fullName);
        // The full address joins province, city, area and detail with no separators.
        assertEquals("上海上海市徐汇区漕溪路2号", adapter.getItem(1).getFullAddressDetail());

        clickInRow(1, R.id.rl_address_info_store);

        // Exactly one event is expected, so choosing an address must not also send a list update.
        assertEquals(1, events.seen.size());
        assertEquals(-203, events.seen.get(0).getEventId());
        assertEquals("12", ((AddressInfo) events.seen.get(0).getData()).deliverId);
        assertTrue(book.isFinishing());
    }

    @Test
    public void aSuccessWithoutAListShowsTheEmptyBook() throws Exception {
        // Overwrites the list answer with a success that has no data field, to check the empty
        // book instead of a failure.
        Files.write(new File(folder.getRoot(), "com.taobao.mtop.deliver.getAddressList.json").toPath(),
                "{\"ret\":[\"SUCCESS::调用成功\"]}".getBytes(StandardCharsets.UTF_8));
        // Built without the router intent, since only the list loading is under test here.
        AddressBookWrapperActivity_ empty = Robolectric.buildActivity(AddressBookWrapperActivity_.class).setup().get();

        waitFor(() -> empty.findViewById(R.id.ll_no_address).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) empty.findViewById(R.id.lv_address)).getAdapter().getCount());
    }

    @Test
    public void deletingTheDefaultSendsTheRemainingListWithANewDefault() throws Exception {
        answer("com.taobao.mtop.deliver.deleteAddress", "{}");
        // Row 0 is the default address, so deleting it must move the default to the one left.
        clickInRow(0, R.id.tv_addr_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> !events.seen.isEmpty());
        assertTrue(MtopGateway.requestLog().contains(
                "com.taobao.mtop.deliver.deleteAddress v2.0 {\"deliverId\":\"11\",\"addressType\":\"0\"}"));
        assertEquals(-204, events.seen.get(0).getEventId());
        // The -204 event carries the whole remaining list, not the deleted address.
        List<AddressInfo> remaining = (List<AddressInfo>) events.seen.get(0).getData();
        assertEquals(1, remaining.size());
        assertEquals("12", remaining.get(0).deliverId);
        assertTrue(remaining.get(0).isDefault);
        // The adapter must also drop the deleted row.
        assertEquals(1, adapter.getCount());
    }

    @Test
    public void setAsDefaultSendsEditAddressStatusAndMovesTheDefault() throws Exception {
        answer("com.taobao.mtop.deliver.editAddressStatus", "{}");
        // Ticking the default box on row 1 sends the change for address 12.
        clickInRow(1, R.id.cb_addr_default);

        waitFor(() -> adapter.getItem(1).isDefault);
        assertTrue(MtopGateway.requestLog().contains(
                "com.taobao.mtop.deliver.editAddressStatus v2.0 {\"deliverId\":\"12\"}"));
        // Only one address may be the default, so row 0 must lose it.
        assertFalse(adapter.getItem(0).isDefault);
    }
}
