/*
 * An AutoCompleteTextView with only the code and XML constructors, so layouts can inflate it under
 * its own class name.
 */
package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * The account field of AUAutoCompleteTextView.
 */
public class AUAccountAutoCompleteTextView extends AutoCompleteTextView {
    public AUAccountAutoCompleteTextView(Context context) {
        super(context);
    }

    public AUAccountAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
