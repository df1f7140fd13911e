/*
 * Sets up the shared services, then stores a page entry and a sound-switch entry in the cache. It
 * inflates the settings list under the app theme, binds a view model, and checks the row count,
 * the title of the clear-cache row and the login button text. It then taps the clear-cache row and
 * checks that the page entry is gone while the sound-switch entry is still there.
 */
package com.cyderia.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.settings.viewmodel.SettingsListViewModel;
import com.cyderia.android.utils.SPHelper;
import com.taobao.alivfsadapter.AVFSAdapterManager;
import com.taobao.caipiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings page as its binding shows it: its rows, and the clear-cache row emptying the cache
 * while the sound switch's setting stays.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsDatabindingTest {

    @Test
    public void rowsShowAndClearCacheEmptiesTheCache() {
        Application app = RuntimeEnvironment.getApplication();
        AVFSAdapterManager.a().a(app);
        SPHelper.setApplication(app);
        new GlobalService(app);
        BwCacheUtil cache = BwCacheUtil.getInstance(app);
        // The two entries differ in their third argument, and only this one is expected to be
        // removed by the clear-cache row.
        cache.setObjectForKey("home_data", "cached page", true);
        cache.setObjectForKey("sount_effect_switch_status", Boolean.FALSE, false);
        // The layout is inflated and the view model is built under the app's action bar theme
        // rather than the bare application context.
        Context context = new ContextThemeWrapper(app, R.style.BWActionBarActivityTheme);
        SettingsDatabinding binding = SettingsDatabinding.bind(
                LayoutInflater.from(context).inflate(R.layout.settings_list_layout, null), null);
        binding.setViewModel(new SettingsListViewModel(context));
        binding.executePendingBindings();

        // The list has four rows, and the clear-cache row is its second child.
        assertEquals(4, binding.settingsListView.getChildCount());
        ViewGroup clearRow = (ViewGroup) binding.settingsListView.getChildAt(1);
        assertEquals("清除缓存", ((TextView) clearRow.getChildAt(1)).getText().toString());
        assertEquals("登录", binding.button.getText().toString());

        // performClick runs the click listener synchronously, and the main looper is not idled
        // afterwards, so the clearing has to happen inside the click itself.
        clearRow.performClick();

        assertFalse(cache.containObjectForKey("home_data"));
        assertTrue(cache.containObjectForKey("sount_effect_switch_status"));
    }
}
