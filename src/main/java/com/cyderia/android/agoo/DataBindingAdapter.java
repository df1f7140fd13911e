package com.cyderia.android.agoo;

import android.databinding.BindingAdapter;
import android.graphics.Typeface;
import android.widget.TextView;

import com.cyderia.android.widget.BadgeView;

/**
 * Binding adapters of the message centre's rows.
 */
public class DataBindingAdapter {

    @BindingAdapter("bind:badgeCount")
    public static void setBadgeCount(BadgeView badgeView, int count) {
        badgeView.setBadgeCount(count);
    }

    /**
     * The last message's text is bold while its type has unread messages.
     */
    @BindingAdapter("bind:textStyle")
    public static void setTextViewStyle(TextView textView, int unReadCount) {
        textView.setTypeface(null, unReadCount > 0 ? Typeface.BOLD : Typeface.NORMAL);
    }
}
