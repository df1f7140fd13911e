/*
 * Checks that the not-enough-beans sheet shows only the first two items of the server's config.
 * setUp writes a config answer with three items under the module "beanInsufficient", calls
 * fetchConfig and polls the main looper until ConfigService holds the parsed configs. The test
 * then opens the sheet with a header and reads the dialog Robolectric recorded last. It finds the
 * list by a depth-first walk of the decor view and reads each row's title through its data
 * binding. tearDown clears the data property so later tests do not read a deleted folder.
 */
package com.cyderia.android.base.business.beanslackdialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageViewManager;
import com.alibaba.android.common.ServiceProxyFactory;
import com.alibaba.android.mvvm.MVVMBaseActivity;
import com.cyderia.android.base.R;
import com.cyderia.android.base.business.beanslackdialog.view.BeanInsufficientItemDataBinding;
import com.cyderia.android.base.business.beanslackdialog.view.BeanInsufficientRecyclerView;
import com.cyderia.android.base.configservice.ConfigService;
import com.cyderia.android.base.configservice.QueryConfigInfoClient;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.anynetwork.AnyNetworkInitializer;
import com.cyderia.android.utils.SPHelper;
import com.taobao.alivfsadapter.AVFSAdapterManager;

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
import org.robolectric.shadows.ShadowDialog;

/**
 * The not-enough-beans sheet shows the first two suggestions of the server's config under the
 * given header.
 */
@RunWith(RobolectricTestRunner.class)
public class BeanInsufficientDialogHelperTest {

    /**
     * An empty subclass gives the helper an MVVMBaseActivity host to show the sheet on.
     */
    public static class HostActivity extends MVVMBaseActivity {
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SPHelper.setApplication(app);
        ServiceProxyFactory.registerProxy(new GlobalService(app));
        AVFSAdapterManager.a().a(app);
        // Set up before any sheet binds its items, and each item's JSON includes an imgUrl field.
        AnyImageViewManager.initialize(app, null);
        System.setProperty(MtopGateway.DATA_PROPERTY, folder.getRoot().getPath());
        // The quotes are escaped twice because each item sits inside a JSON string, the module's
        // "data", inside the answer. For example, format(item, "a", "Poker") gives an openUrl
        // ending in "/a" and the title "Poker".
        String item = "{\\\"imgUrl\\\":\\\"\\\",\\\"openUrl\\\":\\\"alibwapp://page.bw/%s\\\",\\\"subTitle\\\":\\\"s\\\",\\\"title\\\":\\\"%s\\\"}";
        // Three items are configured so the test can show that the sheet stops at two.
        String items = String.format(item, "a", "Poker") + "," + String.format(item, "b", "Dice") + ","
                + String.format(item, "c", "Wheel");
        // The file name is the config client's API name plus ".json". Its "switch" list holds one
        // module whose data string decodes to the items array.
        Files.write(new File(folder.getRoot(), new QueryConfigInfoClient().getApiName() + ".json").toPath(),
                ("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"switch\":[{\"moduleId\":\"beanInsufficient\","
                        + "\"data\":\"{\\\"items\\\":[" + items + "]}\"}]}}").getBytes(StandardCharsets.UTF_8));
        AnyNetworkInitializer.init();
        ConfigService.getInstance().fetchConfig();
        // Up to 300 rounds of 10 ms. If the configs never arrive the loop simply ends, and the
        // assertions fail.
        for (int i = 0; i < 300 && ConfigService.getInstance().getBeanInsufficientConfigs() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @After
    public void tearDown() {
        System.clearProperty(MtopGateway.DATA_PROPERTY);
    }

    @Test
    public void showsTheFirstTwoConfiguredGames() {
        HostActivity activity = Robolectric.setupActivity(HostActivity.class);
        BeanInsufficientDialogHelper.show(activity, "Not enough beans");
        // Runs the work the helper posted, such as showing the dialog and laying out its rows,
        // before anything is read.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Not enough beans",
                ((TextView) dialog.findViewById(R.id.pop_dialog_header_title)).getText().toString());
        // The list is found by its type, not by an id, starting from the dialog window's root
        // view.
        RecyclerView list = findList(dialog.getWindow().getDecorView());
        // Two rows out of three configured items.
        assertEquals(2, list.getAdapter().getItemCount());
        // Rows keep the config's order: Poker, then Dice.
        assertEquals("Poker", titleOf(list.getChildAt(0)));
        assertEquals("Dice", titleOf(list.getChildAt(1)));
    }

    private static String titleOf(View item) {
        // The title is read from the row's generated binding, so it depends on the row having been
        // bound.
        return DataBindingUtil.<BeanInsufficientItemDataBinding>getBinding(item).titleView.getText().toString();
    }

    /**
     * Walks the tree depth first in child order and returns the first BeanInsufficientRecyclerView
     * it meets, or null when there is none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof BeanInsufficientRecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
