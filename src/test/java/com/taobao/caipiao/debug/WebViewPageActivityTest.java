package com.taobao.caipiao.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyderia.android.utils.SPHelper;
import com.taobao.caipiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The debug page shows the page URL it is given, with a Weex template also named as its page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewPageActivityTest {

    @Test
    public void aWeexPageUrlLoadsWithItsTemplateAsThePage() {
        // What CoreInitConfig does first: the base activity reads the environment from preferences.
        SPHelper.setApplication(RuntimeEnvironment.getApplication());
        // The _wx_tpl value is the Weex template that the page must also be named after.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.example/game?_wx_tpl=http://m.example/game.js"));
        // create() alone is enough for the web view to load its URL.
        WebViewPageActivity activity = Robolectric.buildActivity(WebViewPageActivity.class, intent).create().get();

        WebView webView = (WebView) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
        // The template is appended as "&page=" after the original query, which is kept as it was.
        assertEquals("http://m.example/game?_wx_tpl=http://m.example/game.js&page=http://m.example/game.js",
                shadowOf(webView).getLastLoadedUrl());
    }
}
