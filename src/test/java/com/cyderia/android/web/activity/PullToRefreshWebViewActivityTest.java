package com.cyderia.android.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.common.ServiceProxyFactory;
import com.alibaba.android.resourcelocator.ResourceLocator;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.widget.PullToRefreshWebView;
import com.cyderia.android.utils.SPHelper;
import com.cyderia.android.web.R;
import com.taobao.alivfsadapter.AVFSAdapterManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshWebViewActivityTest {
    /**
     * The http address opened in setup; the first test expects it as the web view's last loaded
     * URL.
     */
    private static final String PAGE = "https://h5.example/rule.html";
    private PullToRefreshWebViewActivity page;
    private WVUCWebView webView;

    @Before
    public void openPageThroughTheRouter() {
        Application app = RuntimeEnvironment.getApplication();
        // what CoreInitConfig.init does at start
        SPHelper.setApplication(app);
        ServiceProxyFactory.registerProxy(new GlobalService(app));
        AVFSAdapterManager.a().a(app);
        // The bridge is initialised here, before any test dispatches a call through callMethod.
        WVJsBridge.getInstance().init();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> extra = new HashMap<>();
        // This title extra is what the page shows in its title bar; the first test and the
        // empty-menu test both expect it.
        extra.put("title", "Rules");
        UrlHelper.openUrl(from, PAGE, extra, false);
        // Robolectric does not launch the activity openUrl starts; the shadow only records the
        // intent, which is taken here to build the page by hand.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Resolving through the package manager checks that the manifest maps the router's intent
        // to the page activity, rather than just trusting the intent's component.
        assertEquals(PullToRefreshWebViewActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        page = Robolectric.buildActivity(PullToRefreshWebViewActivity.class, intent).setup().get();
        // The shadow of this core view records the last loaded URL and the last evaluated script,
        // which the tests read.
        webView = (WVUCWebView) page.getWebView().asWVWebView();
    }

    @After
    public void forgetLocator() throws Exception {
        // The field is private static, so reflection is the only way to reach it and reset it.
        Field instance = ResourceLocator.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void httpUrlOpensThePageWithItsUrlAndTitle() {
        assertEquals(PAGE, shadowOf(webView.getCoreView()).getLastLoadedUrl());
        assertEquals("Rules", ((TextView) page.findViewById(R.id.ab_title_tv)).getText().toString());
    }

    @Test
    public void titleMenuBridgeSetsTheMenuAndAPickedItemGoesToThePage() {
        // A call has the form bridge name, colon, callback id, slash, method, question mark, JSON
        // parameters; activeIndex 1 selects the second item, so the title becomes its text.
        call("BWTitleMenuJsBridge:1/setTitleMenu?{\"activeIndex\":1,\"items\":"
                + "[{\"text\":\"Today\",\"_index\":0},{\"text\":\"Week\",\"_index\":1}]}");
        TextView title = (TextView) page.findViewById(R.id.ab_title_tv);
        assertEquals("Week", title.getText().toString());

        // A tap on the title drops the menu; the item picked is shown and handed to the page
        // (wv.titleMenu.itemClicked with its _index), whose script opens that item's page.
        ((View) title.getParent()).performClick();
        // The menu opens as a popup window, so its list is found through the application shadow's
        // latest popup rather than the activity's views.
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.select_content_lv);
        // The row view comes from the adapter itself because the popup list is never laid out and
        // so has no child views.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Today", title.getText().toString());
        String script = shadowOf(webView.getCoreView()).getLastEvaluatedJavascript();
        // The item's data reaches the script as an escaped JSON string, so the Java literal
        // matches the text _index, backslash, quote, colon, 0; the script is passed as the message
        // so a failure prints it.
        assertTrue(script, script.contains("wv.titleMenu.itemClicked") && script.contains("_index\\\":0"));
    }

    @Test
    public void anEmptyTitleMenuLeavesTheTitle() {
        // An empty items array must not overwrite the title taken from the intent extra.
        call("BWTitleMenuJsBridge:4/setTitleMenu?{\"activeIndex\":0,\"items\":[]}");
        assertEquals("Rules", ((TextView) page.findViewById(R.id.ab_title_tv)).getText().toString());
    }

    @Test
    public void pullToRefreshBridgeTurnsRefreshingOff() {
        // The pull view is looked up before the call so that the same instance is checked
        // afterwards.
        PullToRefreshWebView pull = find(page.getWindow().getDecorView());
        call("BWSetPullToRefreshJsBridge:2/setPullToRefresh?{\"open\":false}");
        // After open:false, a request to refresh must leave the view not refreshing.
        pull.setRefreshing();
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void goHomeReturnsToTheMainScreen() {
        call("BWGoHomeJsBridge:3/goHome?{}");
        // goHome starts its activity from the page, so it is read from the page's shadow, not from
        // the activity that opened the page.
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals("com.cyderia.android.MainActivity", home.getComponent().getClassName());
        assertEquals("home", home.getStringExtra("internal"));
    }

    private void call(String call) {
        // The assert fails the test at once if the bridge does not accept the call; idling
        // afterwards runs the handler's posted work.
        assertTrue(WVJsBridge.getInstance().callMethod(webView, "hybrid://" + call));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search of the view tree that returns the first PullToRefreshWebView it meets, or
     * null if there is none.
     */
    private static PullToRefreshWebView find(View view) {
        if (view instanceof PullToRefreshWebView) {
            return (PullToRefreshWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PullToRefreshWebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
