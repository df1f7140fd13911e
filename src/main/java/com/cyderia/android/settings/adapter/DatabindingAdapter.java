/*
 * Static binding adapters for "bind:" attributes; the generated binding classes call them
 * directly, for example bindCheckStatusListener from the settings binding and bindUrl from the
 * rule binding.
 */
package com.cyderia.android.settings.adapter;

import android.databinding.BindingAdapter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.widget.SwitchButton;

public class DatabindingAdapter {
    @BindingAdapter("bind:textWatcher")
    public static void bindTextWatcher(TextView view, TextWatcher watcher) {
        // Adds rather than replaces, so each call registers one more watcher.
        view.addTextChangedListener(watcher);
    }

    @BindingAdapter("bind:url")
    public static void bindUrl(WebView view, String url) {
        // Null or empty urls are skipped, leaving the current page unchanged.
        if (!TextUtils.isEmpty(url)) {
            view.loadUrl(url);
        }
    }

    @BindingAdapter("bind:actionListener")
    public static void bindActionListener(EditText view, TextView.OnEditorActionListener listener) {
        // A null listener leaves any listener that is already set in place.
        if (listener != null) {
            view.setOnEditorActionListener(listener);
        }
    }

    @BindingAdapter("bind:checkStatusListener")
    public static void bindCheckStatusListener(SwitchButton view, CompoundButton.OnCheckedChangeListener listener) {
        // restore the saved sound effect switch state, on by default
        boolean isChecked = ((Boolean) BwCacheUtil.getInstance(view.getContext()).objectForKey("sount_effect_switch_status", Boolean.valueOf(true))).booleanValue();
        // The saved state is applied before the new listener is attached, so restoring it does not
        // reach that listener.
        view.setChecked(isChecked);
        if (listener != null) {
            view.setOnCheckedChangeListener(listener);
        }
    }
}
