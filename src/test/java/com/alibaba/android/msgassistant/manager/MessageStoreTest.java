package com.alibaba.android.msgassistant.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.msgassistant.model.BaseMsg;
import com.alibaba.android.msgassistant.model.MsgListProcessedData;
import com.cyderia.android.base.core.GlobalService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The message store (the message centre's database over the cipher database's native library): pulled messages
 * are stored and handed on with their stored read state; marking one read answers 0, marking it again
 * 1, and the mark survives the next pull.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageStoreTest {

    private static BaseMsg msg(String code, String time) {
        BaseMsg msg = new BaseMsg();
        // Every message shares the type id that the list is requested and pulled for.
        msg.msgTypeId = "20170831135011";
        msg.msgCode = code;
        msg.msgTime = time;
        // The content names the code, so each message has a distinct body.
        msg.content = "{\"code\":\"" + code + "\"}";
        return msg;
    }

    @Test
    public void storesPulledMessagesAndTheirReadState() throws Exception {
        // the manager is once a process: earlier tests' message screens still wait for lists
        Field instance = MsgCenterManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // This must run before getInstance below, so the manager used here holds none of the
        // earlier callbacks.
        instance.set(null, null);
        // As start-up and the app's message manager do it: the (logged-out) user's database.
        new GlobalService(RuntimeEnvironment.getApplication());
        // The database is opened before the manager is used, since the pulls below store into it.
        com.cyderia.android.base.core.agoo.MsgCenterManager.openMsgDatabase();
        MsgCenterManager manager = MsgCenterManager.getInstance();
        final List<List<? extends BaseMsg>> lists = new ArrayList<>();
        MsgCenterManager.IGetMsgListCallBack callBack = new MsgCenterManager.IGetMsgListCallBack() {
            @Override
            public void onGetMsgListDone(int status, List<? extends BaseMsg> datas) {
                lists.add(datas);
            }
        };
        final List<Long> reads = new ArrayList<>();
        manager.addReadObserver(new MsgCenterManager.IMsgReadObserver() {
            @Override
            public void onRead(String msgTypeId, String msgCode, long count) {
                reads.add(count);
            }
        });
        // The callback receives one list per pull, so lists.get(1) below is the second pull's
        // list.
        manager.getMsgList("20170831135011", 1, 20, callBack);
        manager.onMsgListPulled("20170831135011", new MsgListProcessedData(Arrays.asList(
                msg("a", "2017-09-01 10:00:00"), msg("b", "2017-09-02 10:00:00")), false));

        // The same message is marked twice; the observer is expected to receive 0 and then 1.
        manager.requestMsgRead(msg("a", "2017-09-01 10:00:00"));
        manager.requestMsgRead(msg("a", "2017-09-01 10:00:00"));
        // Read notifications come through the main looper, so they are counted only after it is
        // drained.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(0L, 1L), reads);

        // The next pull says nothing of the read mark; the store keeps it.
        manager.onMsgListPulled("20170831135011", new MsgListProcessedData(Arrays.asList(
                msg("a", "2017-09-01 10:00:00"), msg("b", "2017-09-02 10:00:00")), false));
        List<? extends BaseMsg> second = lists.get(1);
        // The list keeps pull order, a then b, and only a was marked read.
        assertTrue(second.get(0).msgIsRead);
        assertFalse(second.get(1).msgIsRead);
    }
}
