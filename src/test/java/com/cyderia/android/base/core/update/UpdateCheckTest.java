/*
 * Checks the update check that BaseInitConfig.checkUpdate runs for an activity. An answer with no
 * update leaves no dialog, while an answer naming version 99.0.0 shows a ConfirmUpdateDialog. The
 * test runs the app's start-up itself, waits until AnyNetworkInitializer reports initialized and
 * clears the cached update result. It then writes each answer with answer() and runs check().
 * endStart unregisters BaseInitConfig from EventBus and removes the cached update, so a later
 * start in the same JVM is not affected.
 */
package com.cyderia.android.base.core.update;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import com.cyderia.android.base.BaseInitConfig;
import com.cyderia.android.base.core.CoreInitConfig;
import com.cyderia.android.base.core.anynetwork.AnyNetworkInitializer;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.widget.dialog.ConfirmUpdateDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;

import mtopsdk.mtop.intf.MtopGateway;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The update check MainActivity runs on resume: an answer with a newer version shows the update
 * dialog, an answer with none shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void endStart() {
        // the start and the cache are once a process: a later test's BWApplication starts again, and
        // its main screen has no update found here
        EventBus.getDefault().unregister(BaseInitConfig.getInstance());
        BwCacheUtil.getInstance(RuntimeEnvironment.getApplication()).removeObjectForKey(DefaultUpdateCallback.CACHE_KEY);
    }

    /**
     * Writes the gateway's answer file for mtop.update4mtl.check, wrapping body in data with ret
     * SUCCESS. Each call overwrites the previous answer.
     */
    private void answer(String body) throws Exception {
        FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), "mtop.update4mtl.check.json"));
        out.write(("{\"api\":\"mtop.update4mtl.check\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{" + body + "}}").getBytes("UTF-8"));
        out.close();
    }

    /**
     * First waits up to about 2 s for the gateway's request log to grow, which shows the check
     * sent its request. It then idles the main looper ten times 20 ms apart so the answer's UI
     * work can show a dialog. Returns the latest dialog, or null if none was ever shown.
     */
    private Dialog check(Activity activity) throws Exception {
        int logged = MtopGateway.requestLog().size();
        BaseInitConfig.getInstance().checkUpdate(activity);
        for (int i = 0; i < 100 && MtopGateway.requestLog().size() == logged; i++) {
            Thread.sleep(20);
        }
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionShowsTheDialogAndNoneShowsNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty(MtopGateway.DATA_PROPERTY, folder.getRoot().getPath());
        // what other tests in this JVM may have set up already
        AnyNetworkInitializer.initialized = false;
        EventBus.getDefault().unregister(BaseInitConfig.getInstance());
        CoreInitConfig.init(app);
        BaseInitConfig.getInstance().initBase(app);
        // Waits up to 100 rounds of idle plus 20 ms for the start-up to set the flag.
        for (int i = 0; i < 100 && !AnyNetworkInitializer.initialized; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Removed after start-up, so the checks below begin with no stored update.
        BwCacheUtil.getInstance(app).removeObjectForKey(DefaultUpdateCallback.CACHE_KEY);
        Activity activity = Robolectric.setupActivity(Activity.class);

        // hasAvailableUpdate is the string "false", so no dialog should appear.
        answer("\"hasAvailableUpdate\":\"false\"");
        assertNull(check(activity));

        // Version 99.0.0 should count as newer than the app's own, and the dialog must be both the
        // update dialog and showing.
        answer("\"hasAvailableUpdate\":\"true\",\"updateInfo\":{\"name\":\"caipiao\",\"size\":\"1024\","
                + "\"version\":\"99.0.0\",\"pri\":\"normal\",\"info\":\"fixes\","
                + "\"url\":\"http://localhost/caipiao.apk\",\"md5\":\"0\"}");
        Dialog dialog = check(activity);
        assertTrue(dialog instanceof ConfirmUpdateDialog && dialog.isShowing());
    }
}
