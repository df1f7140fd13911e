package com.taobao.caipiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.msgassistant.manager.AgooMsgManager;
import com.alibaba.android.msgassistant.manager.AgooOperationManager;
import com.alibaba.android.msgassistant.model.AgooMessage;
import com.cyderia.android.utils.SPHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A push message handed to the app's Agoo intent service is re-broadcast to the push receiver, which shows it as a
 * notification (title and text from its extras, a tap broadcasts the click action with the message) and hands it
 * to the message observers; a message of another type is neither shown nor handed on.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private static Intent push(String messageTypeId) throws Exception {
        JSONObject exts = new JSONObject().put("messageTypeId", messageTypeId).put("code", "m1")
                .put("messageTitle", "Match result").put("messageContent", "Your guess won");
        JSONObject body = new JSONObject().put("title", "raw").put("text", "raw text")
                .put("url", "alibwapp://page.bw/message/list").put("exts", exts);
        return new Intent().putExtra("id", "p1").putExtra("body", body.toString());
    }

    @Test
    public void pushBecomesNotificationAndReachesObservers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As start-up does: preferences for the environment, the push layer re-broadcasting to the app's receiver.
        SPHelper.setApplication(app);
        AgooOperationManager.getInstance(app).saveToken("com.cyderia.android.agoo.receive");
        final List<AgooMessage> arrived = new ArrayList<>();
        AgooMsgManager.IMsgArrivedObserver observer = new AgooMsgManager.IMsgArrivedObserver() {
            @Override
            public void msgArrived(AgooMessage body) {
                arrived.add(body);
            }
        };
        AgooMsgManager.getInstance().addObserver(observer);

        Robolectric.buildIntentService(TaobaoIntentService.class, push("20990101000000")).create().handleIntent();
        Robolectric.buildIntentService(TaobaoIntentService.class, push("20170831135011")).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Match result", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("Your guess won", shadowOf(shown.get(0)).getContentText().toString());
        Intent click = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals("com.cyderia.android.agoo.click", click.getAction());
        AgooMessage clicked = (AgooMessage) click.getSerializableExtra("agooMessage");
        assertEquals("alibwapp://page.bw/message/list", clicked.bodyUrl);

        assertEquals(1, arrived.size());
        assertEquals("m1", arrived.get(0).extMaps.getProperty("code"));
        AgooMsgManager.getInstance().removeObserver(observer);
    }
}
