package com.taobao.caipiao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.common.ServiceProxyFactory;
import com.alibaba.android.msgassistant.database.MsgDao;
import com.alibaba.android.msgassistant.manager.AgooOperationManager;
import com.alibaba.android.msgassistant.model.BaseMsg;
import com.cyderia.android.MainActivity;
import com.cyderia.android.agoo.manager.ApplicationMsgManager;
import com.cyderia.android.agoo.view.MessageTypeListActivity;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.utils.SPHelper;
import com.cyderia.android.widget.WidgetJobsTest;
import com.taobao.alivfsadapter.AVFSAdapterManager;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A push message handed to the app's Agoo intent service is re-broadcast to the push receiver, which shows it as a
 * notification (title and text from its extras) and stores it as an unread message; a message of another type is
 * not shown. A tap on the notification, while the main screen is open, opens the message's URL and marks it read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WidgetJobsTest.RealTabHost.class, WidgetJobsTest.RealTabSpec.class})
public class PushMessageTest {

    // This is Robolectric's application for the current test.
    private Application app;

    @Before
    public void startUp() {
        app = RuntimeEnvironment.getApplication();
        // As start-up does: preferences, the app's services, the push layer re-broadcasting to the app's receiver
        // (for this test's application: the process-wide push manager keeps the first one it was given).
        SPHelper.setApplication(app);
        ServiceProxyFactory.registerProxy(new GlobalService(app));
        AVFSAdapterManager.a().a(app);
        new AgooOperationManager(app).saveToken("com.cyderia.android.agoo.receive");
    }

    @After
    public void tearDown() {
        // The manager is a singleton and the unread count is static. Both are reset so the next
        // test starts from nothing.
        ApplicationMsgManager.getInstance().destroy();
        ApplicationMsgManager.unreadMessageCount.set(0);
    }

    private void push(String messageTypeId) throws Exception {
        // The shown title and text come from exts, not from the body's "raw" title and text.
        JSONObject exts = new JSONObject().put("messageTypeId", messageTypeId).put("code", "m1")
                .put("messageTitle", "Match result").put("messageContent", "Your guess won");
        JSONObject body = new JSONObject().put("title", "raw").put("text", "raw text")
                .put("url", "alibwapp://page.bw/message/list").put("exts", exts);
        Intent intent = new Intent().putExtra("id", "p1").putExtra("body", body.toString());
        // The intent service handles the message on the test thread. Idling the looper then
        // delivers the re-broadcast to the push receiver.
        Robolectric.buildIntentService(TaobaoIntentService.class, intent).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> shown() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    private static List<BaseMsg> stored(boolean read) {
        // Up to 20 stored messages of the one type this test shows, filtered by their read flag.
        return MsgDao.getInstance().queryLocalMsgs("20170831135011", 20, read);
    }

    @Test
    public void pushBecomesNotificationAndStoredMessage() throws Exception {
        // As the main screen does: the message centre's manager takes arriving pushes into the user's store.
        ApplicationMsgManager.getInstance().init(app);

        // A message of an unknown type goes first. Only the second may give a notification and a
        // stored message.
        push("20990101000000");
        push("20170831135011");

        assertEquals(1, shown().size());
        assertEquals("Match result", shadowOf(shown().get(0)).getContentTitle().toString());
        assertEquals("Your guess won", shadowOf(shown().get(0)).getContentText().toString());
        assertEquals(1, stored(false).size());
        assertEquals("m1", stored(false).get(0).msgCode);
    }

    @Test
    public void clickOpensTheUrlAndMarksTheMessageRead() throws Exception {
        // The main screen is kept open for the whole test, as a tap is handled only while it is
        // open.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        push("20170831135011");
        // This drops the activities the main screen started, so the next started activity is the
        // one the tap opens.
        shadowOf(app).clearNextStartedActivities();

        shown().get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MessageTypeListActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, stored(false).size());
        assertEquals("m1", stored(true).get(0).msgCode);
        // The main screen is closed so it does not outlive this test.
        main.pause().stop().destroy();
    }
}
