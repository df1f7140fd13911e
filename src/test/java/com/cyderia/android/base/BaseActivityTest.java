package com.cyderia.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.common.ServiceProxyFactory;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.localpage.LocalPageActivity;
import com.cyderia.android.utils.SPHelper;
import com.cyderia.android.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * A page that extends BaseActivity opens under its action bar with its title, and the bar's back
 * button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void opensWithActionBarTitleAndBackCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // What CoreInitConfig.init does first at start.
        SPHelper.setApplication(app);
        ServiceProxyFactory.registerProxy(new GlobalService(app));

        Intent intent = new Intent(app, LocalPageActivity.class)
                .putExtra(LocalPageActivity.URL_KEY, "file:///android_asset/h5_url_config.json")
                .putExtra(LocalPageActivity.TITLE_KEY, "Rules");
        // setup() runs create, start and resume, so the action bar is built and showing before the
        // checks.
        LocalPageActivity activity = Robolectric.buildActivity(LocalPageActivity.class, intent).setup().get();

        assertTrue(activity.getSupportActionBar().isShowing());
        View bar = activity.getActionBarDelegate().getActionBarView();
        assertEquals("Rules", ((TextView) bar.findViewById(R.id.ab_title_tv)).getText().toString());
        View back = bar.findViewById(R.id.ab_left_back_img);
        assertEquals(View.VISIBLE, back.getVisibility());
        // Not finishing yet, so the finish checked below can only come from the back click.
        assertFalse(activity.isFinishing());

        // the fast-click guard keeps its last click once a process, on the clock each test starts again
        ReflectionHelpers.setStaticField(Utils.class, "lastClickTime", SystemClock.uptimeMillis() - 500);
        back.performClick();
        assertTrue(activity.isFinishing());
    }
}
