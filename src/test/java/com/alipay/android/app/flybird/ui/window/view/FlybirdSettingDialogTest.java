/*
 * Checks the cashier's setting dialog inside a Robolectric activity. The first test installs a
 * freshly generated RSA public key as the global cashier key and collects every message posted to
 * MsgSubject. It then taps OK once with an empty password and once with a filled one, and decrypts
 * the sent pwd with the matching private key. The second test taps close and checks that the
 * local-view operation's finish ran and the dialog is no longer showing.
 */
package com.alipay.android.app.flybird.ui.window.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;
import android.widget.EditText;

import com.alipay.android.app.base.message.IMessageHandlerAdapter;
import com.alipay.android.app.base.message.MsgSubject;
import com.alipay.android.app.base.message.MspMessage;
import com.alipay.android.app.flybird.ui.FlybirdEventListener;
import com.alipay.android.app.flybird.ui.FlybirdWindowManager;
import com.alipay.android.app.flybird.ui.event.FlybirdLocalViewOperation;
import com.alipay.android.app.json.JSONObject;
import com.alipay.android.app.pay.GlobalConstant;
import com.alipay.android.app.sys.GlobalContext;
import com.alipay.android.app.util.GlobalExcutorUtil;
import com.taobao.caipiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class FlybirdSettingDialogTest {
    @Test
    public void refusesAnEmptyPasswordAndSendsAFilledOneEncryptedWithTheCashierKey() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalContext.getInstance().init(activity);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit pair is generated for each run, so only this test's private key can read what
        // the dialog encrypts.
        generator.initialize(1024);
        KeyPair cashierKey = generator.generateKeyPair();
        // Replaces the global public key with this pair's public half: unwrapped Base64 of its
        // X.509-encoded bytes.
        GlobalConstant.RSA_PUBLIC_KEY = Base64.encodeToString(cashierKey.getPublic().getEncoded(), Base64.NO_WRAP);
        final BlockingQueue<MspMessage> sent = new LinkedBlockingQueue<>();
        // Collects every posted message; the blocking queue lets the test thread wait for a
        // message sent from the background thread.
        IMessageHandlerAdapter source = new IMessageHandlerAdapter() {
            @Override
            public void execute(MspMessage message) {
                sent.add(message);
            }
        };
        // Registered before the clicks, so a message from the empty submit would also be caught.
        MsgSubject.getInstance().addHandler(source);
        FlybirdWindowManager manager = new FlybirdWindowManager(7, "setting");
        FlybirdSettingDialog dialog = new FlybirdSettingDialog(activity, false, new JSONObject(),
                new FlybirdLocalViewPage(new FlybirdEventListener(manager)), null);
        dialog.show();

        // Tapped with the field empty; because the queue must be empty after the later poll, this
        // tap must send nothing.
        dialog.findViewById(R.id.button_ok).performClick();
        // The dialog reads the input on the cashier's one background thread: let the empty submit
        // finish there before the password is typed.
        final CountDownLatch emptySubmitDone = new CountDownLatch(1);
        // This task is queued behind the empty submit's read on the same single thread, so its
        // countdown marks that read as finished.
        GlobalExcutorUtil.execute(new Runnable() {
            @Override
            public void run() {
                emptySubmitDone.countDown();
            }
        });
        // Fails the test if the background thread has not reached the task within 10 seconds.
        assertTrue(emptySubmitDone.await(10, TimeUnit.SECONDS));
        ((EditText) dialog.findViewById(R.id.input_et_password)).setText("pay-pwd-9");
        dialog.findViewById(R.id.button_ok).performClick();
        // Null after 10 seconds with no submit, which makes the next assert throw.
        MspMessage message = sent.poll(10, TimeUnit.SECONDS);
        // Removed so messages from later tests do not land in this queue.
        MsgSubject.getInstance().removeHandler(source);

        assertEquals(MspMessage.WHAT_SUBMIT, message.what);
        // Nothing besides the one submit was sent, so the empty-password tap sent no message.
        assertTrue(sent.isEmpty());
        // message.obj is a JSON string whose params object holds encryptType and the Base64 pwd.
        JSONObject params = new JSONObject((String) message.obj).getJSONObject("params");
        assertEquals("RSA", params.getString("encryptType"));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, cashierKey.getPrivate());
        // Holds only if the dialog encrypted the UTF-8 bytes of pay-pwd-9 under the public half
        // with PKCS#1 padding.
        assertEquals("pay-pwd-9", new String(cipher.doFinal(Base64.decode(params.getString("pwd"), Base64.DEFAULT)), "UTF-8"));
    }

    @Test
    public void closeFinishesTheLocalPageAndDismissesTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalContext.getInstance().init(activity);
        final CountDownLatch finished = new CountDownLatch(1);
        // No local page is passed here, only the operation whose finish counts the latch down.
        FlybirdSettingDialog dialog = new FlybirdSettingDialog(activity, false, new JSONObject(), null,
                new FlybirdLocalViewOperation() {
                    @Override
                    public void finish() {
                        finished.countDown();
                    }
                });
        dialog.show();

        dialog.findViewById(R.id.dialog_close).performClick();

        // A count of 0 right after the click means finish ran synchronously inside it.
        assertEquals(0, finished.getCount());
        assertFalse(dialog.isShowing());
    }
}
