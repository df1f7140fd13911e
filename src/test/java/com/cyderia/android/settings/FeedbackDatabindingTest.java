/*
 * Tests the feedback screen's data binding with a real inflated layout and a FeedbackViewModel
 * whose event service records event ids in order. The feedback2 answer is a file in a temporary
 * folder that MtopGateway reads from. feedbackRequest() looks up that API's entry in the request
 * log, so the test can tell that an empty submit sent nothing. A filled submit sends the text with
 * the device info.
 */
package com.cyderia.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Build;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.alibaba.android.common.ServiceProxyFactory;
import com.alibaba.android.mvvm.event.EventServiceImpl;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.anynetwork.AnyNetworkInitializer;
import com.cyderia.android.settings.viewmodel.FeedbackViewModel;
import com.cyderia.android.utils.SPHelper;
import com.taobao.alivfsadapter.AVFSAdapterManager;
import com.taobao.caipiao.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mtopsdk.mtop.intf.MtopGateway;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The feedback form: an empty text is refused without a request; a filled one goes to feedback2
 * with the device info, and the form hears that it was sent.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackDatabindingTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty(MtopGateway.DATA_PROPERTY);
    }

    private static String feedbackRequest() {
        // Returns the first logged request that starts with the feedback API name and version, or
        // null when none was made.
        for (String request : MtopGateway.requestLog()) {
            if (request.startsWith("com.taobao.client.user.feedback2 v1.0")) {
                return request;
            }
        }
        return null;
    }

    @Test
    public void emptyTextIsRefusedAndFilledTextIsSentWithTheDeviceInfo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SPHelper.setApplication(app);
        ServiceProxyFactory.registerProxy(new GlobalService(app));
        AVFSAdapterManager.a().a(app);
        System.setProperty(MtopGateway.DATA_PROPERTY, folder.getRoot().getPath());
        AnyNetworkInitializer.init();
        Files.write(new File(folder.getRoot(), "com.taobao.client.user.feedback2.json").toPath(),
                "{\"ret\":[\"SUCCESS::ok\"],\"data\":{}}".getBytes(StandardCharsets.UTF_8));
        final List<Integer> events = new ArrayList<>();
        // Records ids in arrival order: 2 when the empty text is refused, 1 when the request
        // succeeds.
        FeedbackViewModel viewModel = new FeedbackViewModel(app, new EventServiceImpl(null) {
            @Override
            public boolean onInterceptEvent(int eventId, Object eventData) {
                events.add(eventId);
                return true;
            }
        });
        // The text watcher is set up before the binding is attached to the view model.
        viewModel.initTextWatcher();
        // The layout inflates under the app's theme through a ContextThemeWrapper, and is bound
        // without a binding component.
        FeedbackDatabinding binding = FeedbackDatabinding.bind(LayoutInflater.from(
                new ContextThemeWrapper(app, R.style.BWActionBarActivityTheme)).inflate(R.layout.feedback_activity_layout, null), null);
        binding.setViewModel(viewModel);
        // Applies the view model to the views now instead of waiting for the next frame.
        binding.executePendingBindings();
        // the submit button takes one tap a second, counted across the app's buttons
        Thread.sleep(1100);
        binding.submitLayout.performClick();
        // The empty submit gave only event 2 and left no feedback request in the log.
        assertEquals(Arrays.asList(2), events);
        assertNull(feedbackRequest());

        binding.editText.setText("  界面清楚，用着顺手  ");
        // the submit button takes one tap a second
        Thread.sleep(1100);
        binding.submitLayout.performClick();
        // Up to 100 rounds of idle plus 20 ms, until the request's success adds the second event.
        for (int i = 0; i < 100 && events.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(Arrays.asList(2, 1), events);
        String request = feedbackRequest();
        // The request carries the typed text, the caipiao_android client tag and the device model
        // from Build.MODEL.
        assertTrue(request, request.contains("界面清楚，用着顺手") && request.contains("caipiao_android")
                && request.contains(Build.MODEL));
    }
}
