/*
 * Checks that PayManager.pay2 reports a failure in two cases: when the server gives no signature,
 * and when the payment answers 9000 without success="true". setUp registers the globals, logs in a
 * session, points the gateway at a temporary answer folder and starts AnyNetwork. pay() calls pay2
 * for order "T1" and polls until onFailure records a result. tearDown clears the folder property
 * and sets PayTask's answer back to CANCELED, so later tests start from that answer.
 */
package com.cyderia.android.base.core.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.alibaba.android.common.ServiceProxyFactory;
import com.alipay.android.app.pay.PayTask;
import com.alipay.android.app.pay.ResultStatus;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.anynetwork.AnyNetworkInitializer;
import com.cyderia.android.utils.SPHelper;
import com.taobao.alivfsadapter.AVFSAdapterManager;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;
import com.taobao.login4android.session.SessionManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
 * Only code 9000 with success="true" is a success: a refused signature and any other payment
 * answer are failures.
 */
@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Holds the last PayResultInfo passed to onFailure; pay resets it so each call waits for its
     * own result.
     */
    private PayResultInfo failure;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SPHelper.setApplication(app);
        ServiceProxyFactory.registerProxy(new GlobalService(app));
        AVFSAdapterManager.a().a(app);
        // Login and a session are set up before any pay call runs.
        Login.init(app, "ttid", "1.0", LoginEnvType.ONLINE, new DefaultTaobaoAppProvider());
        SessionManager.getInstance(app).setSessionInfo("sid-1", "ecode-1", "tester", "1001", 4102444800L);
        // Each answer the gateway gives is a file in this folder; the folder starts empty, so the
        // first pay gets no signature.
        System.setProperty(MtopGateway.DATA_PROPERTY, folder.getRoot().getPath());
        AnyNetworkInitializer.init();
    }

    @After
    public void tearDown() {
        System.clearProperty(MtopGateway.DATA_PROPERTY);
        PayTask.setAnswer(ResultStatus.CANCELED, "");
    }

    private PayResultInfo pay(Activity activity) throws Exception {
        failure = null;
        // onSuccess and onCancel are left empty because only a failure ends the wait. A success or
        // a cancel would run the loop to its end and return null.
        PayManager.pay2(activity, "T1", new IPayListener() {
            @Override
            public void onSuccess(PayResultInfo info) {
            }

            @Override
            public void onCancel(PayResultInfo info) {
            }

            @Override
            public void onFailure(PayResultInfo info) {
                failure = info;
            }
        });
        // Waits up to 300 rounds of idle plus 10 ms, about 3 s in all.
        for (int i = 0; i < 300 && failure == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return failure;
    }

    @Test
    public void refusedSignatureAndUnconfirmedPaymentAreFailures() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // No signature from the server.
        assertEquals(998, pay(activity).resultCode);

        // The answer's signStr "signed-T1" lets the flow get past the signature step and reach
        // PayTask.
        Files.write(new File(folder.getRoot(), "mtop.taobao.OrderPayService.getSignStr.json").toPath(),
                "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"signStr\":\"signed-T1\"}}".getBytes(StandardCharsets.UTF_8));
        // 9000 without success="true" in the result info is not a success.
        PayTask.setAnswer(ResultStatus.SUCCEEDED, "resultStatus={9000}");
        // Expected result: status -1 with resultCode 9000, so the payment's own code is kept even
        // though the outcome counts as a failure.
        PayResultInfo info = pay(activity);
        assertNotNull(info);
        assertEquals(-1, info.status);
        assertEquals(9000, info.resultCode);
    }
}
