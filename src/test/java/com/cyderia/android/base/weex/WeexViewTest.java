package com.cyderia.android.base.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeexViewTest {
    @Test
    public void pageWeexCannotRenderFallsBackToItsH5Page() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeexView weexView = new WeexView(activity);
        final WeexDowngradeType[] got = new WeexDowngradeType[1];
        weexView.setRenderListener(new WeexView.IRenderListener() {
            @Override
            public void onRenderError(WeexViewRender render, String errorCode, String description) {
            }

            @Override
            public void onDownGrade(WeexViewRender render, View view, int width, int height, WeexDowngradeType type) {
                got[0] = type;
            }
        });
        String url = "https://market.example/bw/page.html?_wx_tpl=https://market.example/bw/page.js";

        assertFalse(weexView.init(""));
        assertTrue(weexView.init(url));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(WeexDowngradeType.H5, got[0]);
        WVUCWebView webView = (WVUCWebView) weexView.getChildAt(0);
        assertEquals(url, shadowOf(webView.getCoreView()).getLastLoadedUrl());
    }
}
