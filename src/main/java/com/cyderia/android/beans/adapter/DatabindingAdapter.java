package com.cyderia.android.beans.adapter;

import android.databinding.BindingAdapter;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/**
 * Binding adapters for the bean screens, invoked from the generated bindings.
 */
public class DatabindingAdapter {
    /**
     * A null value, as well as 0, leaves the colour unchanged.
     */
    @BindingAdapter("bind:textColorRes")
    public static void setTextColorRes(TextView view, Integer colorRes) {
        // 0 is no resource: the text keeps its colour.
        if (colorRes != null && colorRes != 0) {
            // A colour id that does not exist makes getColor throw.
            view.setTextColor(ContextCompat.getColor(view.getContext(), colorRes));
        }
    }
}
