/*
 * Opens the message centre screens with Robolectric, against server answers written as JSON files
 * into a temporary folder. The test first sets up what start-up would: preferences, services,
 * image loading, login with a session, the network and the message manager. It then writes three
 * queryMessageService answers and refreshes the unread count before opening the type list through
 * its route. rows waits until a list's adapter has items, and row builds one row through the
 * adapter to read its data binding.
 */
package com.cyderia.android.agoo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.android.anyimageview.AnyImageViewManager;
import com.alibaba.android.common.ServiceProxyFactory;
import com.alibaba.android.resourcelocator.ResourceLocator;
import com.cyderia.android.agoo.manager.ApplicationMsgManager;
import com.cyderia.android.agoo.view.MessageListActivity;
import com.cyderia.android.agoo.view.MessageTypeListActivity;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.anynetwork.AnyNetworkInitializer;
import com.cyderia.android.utils.SPHelper;
import com.cyderia.android.widget.BadgeView;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshListView;
import com.taobao.alivfsadapter.AVFSAdapterManager;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;
import com.taobao.login4android.session.SessionManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import mtopsdk.mtop.intf.MtopGateway;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The message centre, opened by its route while signed in: the types with their unread counts from the server,
 * and a type's messages in the server's order.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() throws Exception {
        // The manager is destroyed and its static unread count reset, so the next test starts from
        // zero.
        ApplicationMsgManager.getInstance().destroy();
        ApplicationMsgManager.unreadMessageCount.set(0);
        System.clearProperty(MtopGateway.DATA_PROPERTY);
        Field instance = ResourceLocator.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Drops the router's private static instance so the next getInstance builds a new one.
        instance.set(null, null);
    }

    private void answer(String api, String model) throws Exception {
        // The file name is the full API name plus .json; the body wraps model in a SUCCESS
        // answer's data object.
        Files.write(new File(folder.getRoot(), "mtop.wmc.use.queryMessageService." + api + ".json").toPath(),
                ("{\"ret\":[\"SUCCESS::调用成功\"],\"data\":{\"model\":" + model + "}}")
                        .getBytes(StandardCharsets.UTF_8));
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 300 rounds, each running the main looper and then sleeping 10 ms; on timeout it
        // returns without failing.
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs the work posted by the answer that ended the wait.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen's list, once the server's answer filled it. */
    private static ListView rows(Activity activity) throws Exception {
        // Takes the first PullToRefreshListView found in the screen's views, then its inner
        // ListView.
        ListView list = find(activity.getWindow().getDecorView(), PullToRefreshListView.class).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && !list.getAdapter().isEmpty());
        return list;
    }

    /** The row at the position as the list shows it, bound to its item. */
    private static <T extends ViewDataBinding> T row(ListView list, int position) {
        // Passes no recycled view, so the adapter inflates a new row, and returns the binding
        // attached to it.
        return DataBindingUtil.getBinding(list.getAdapter().getView(position, null, list));
    }

    /**
     * Depth-first search: returns the view if it is of the type, otherwise the first match among
     * its children in child order, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void listsTypesWithUnreadCountsAndATypesMessagesInOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As start-up and the main screen do: a signed-in user, the network, the user's message store.
        SPHelper.setApplication(app);
        ServiceProxyFactory.registerProxy(new GlobalService(app));
        AVFSAdapterManager.a().a(app);
        AnyImageViewManager.initialize(app, null);
        Login.init(app, "ttid", "1.0", LoginEnvType.ONLINE, new DefaultTaobaoAppProvider());
        // Stores a session for user 1001, so the app counts as signed in.
        SessionManager.getInstance(app).setSessionInfo("sid-1", "ecode-1", "tester", "1001", 4102444800L);
        // Set before the network is initialised and before any request; the answer files below are
        // written before refreshMessages sends the first one.
        System.setProperty(MtopGateway.DATA_PROPERTY, folder.getRoot().getPath());
        AnyNetworkInitializer.init();
        ApplicationMsgManager.getInstance().init(app);
        answer("queryUnReadMessageCount", "{\"count\":2}");
        // Three types, with 2, 1 and 0 unread; the rows below are checked in this order.
        answer("queryMessageTypeList", "{\"list\":[{\"id\":\"20170831135011\",\"name\":\"淘必中\","
                + "\"unReadMessageCount\":2,\"lastMessageTime\":\"2017-09-02 10:00:00\",\"lastMessageTitle\":\"中奖了\"},"
                + "{\"id\":\"20160829163128\",\"name\":\"竞猜\",\"unReadMessageCount\":1},"
                + "{\"id\":\"20000\",\"name\":\"赛果\",\"unReadMessageCount\":0}]}");
        // Newest first: message 2 is unread (isRead n) and comes before message 1, which is read
        // (y); the list must keep this order.
        answer("queryMessageListByMessageTypeId", "{\"list\":[{\"id\":2,\"code\":\"b\","
                + "\"messageTypeId\":\"20170831135011\",\"title\":\"中奖了\",\"time\":\"2017-09-02 10:00:00\",\"isRead\":\"n\"},"
                + "{\"id\":1,\"code\":\"a\",\"messageTypeId\":\"20170831135011\",\"title\":\"开奖\","
                + "\"time\":\"2017-09-01 10:00:00\",\"isRead\":\"y\"}]}");
        // The main screen, on resume, asks for the unread count that the badged type shows.
        ApplicationMsgManager.getInstance().refreshMessages();
        // Waits for the count of 2 from queryUnReadMessageCount, which the first type's badge
        // shows.
        waitFor(() -> ApplicationMsgManager.unreadMessageCount.get() == 2);

        Intent open = (Intent) ResourceLocator.getInstance(app)
                .locate(app, "alibwapp://page.bw/message/list", null).payload;
        MessageTypeListActivity types = Robolectric.buildActivity(MessageTypeListActivity.class, open).setup().get();
        ListView typeList = rows(types);
        MessageTypeListItemDatabinding badged = row(typeList, 0);
        assertEquals("淘必中", badged.titleView.getText().toString());
        // The first type's count appears in a BadgeView as 2.
        assertEquals("2", find(badged.getRoot(), BadgeView.class).getText().toString());
        // Another type shows a dot while it has unread messages.
        assertEquals(View.VISIBLE, ((MessageTypeListItemDatabinding) row(typeList, 1)).dotView.getVisibility());
        // The type with no unread messages shows no dot.
        assertEquals(View.GONE, ((MessageTypeListItemDatabinding) row(typeList, 2)).dotView.getVisibility());

        // Tapping the badged row starts the message list for its type, read back from the shadow
        // below.
        badged.getRoot().performClick();
        Intent list = shadowOf(types).getNextStartedActivity();
        ListView messageList = rows(Robolectric.buildActivity(MessageListActivity.class, list).setup().get());
        MessageListItemDatabinding newest = row(messageList, 0);
        assertEquals("中奖了", newest.titleView.getText().toString());
        // The unread message shows its dot; the read one below does not.
        assertEquals(View.VISIBLE, newest.dotView.getVisibility());
        MessageListItemDatabinding older = row(messageList, 1);
        assertEquals("开奖", older.titleView.getText().toString());
        assertEquals(View.GONE, older.dotView.getVisibility());
    }
}
