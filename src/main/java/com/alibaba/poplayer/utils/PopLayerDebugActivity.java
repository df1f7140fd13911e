/*
 * Opened through a URL that may carry log_cache_size, it resizes the log cache, turns debug
 * logging on, and shows the cached lines in a scrolling text view. The text is a snapshot taken at
 * creation and does not refresh.
 */
package com.alibaba.poplayer.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * PopLayer's debug console: the latest PopLayer log lines, as many as the opening URL's
 * log_cache_size keeps from now on.
 */
public class PopLayerDebugActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        String size = data == null ? null : data.getQueryParameter("log_cache_size");
        // A size that is not a number is logged as an error and ignored, so the previous size
        // stays.
        if (!TextUtils.isEmpty(size)) {
            try {
                PopLayerLog.setCacheSize(Integer.parseInt(size));
            } catch (NumberFormatException e) {
                PopLayerLog.logError("PopLayerDebugActivity.logCacheSize.error", e);
            }
        }
        // Debug lines logged while this flag was off were never cached, so the screen shows only
        // errors from before this point.
        PopLayerLog.debugEnabled = true;
        TextView output = new TextView(this);
        output.setText(TextUtils.join("\n", PopLayerLog.getCachedLines()));
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(output);
        setContentView(scrollView);
    }
}
