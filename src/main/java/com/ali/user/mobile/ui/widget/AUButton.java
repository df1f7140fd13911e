/*
 * A plain Button with the code and XML constructors, so layouts can use it under its own class
 * name.
 */
package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The login screens' button.
 */
public class AUButton extends Button {
    public AUButton(Context context) {
        super(context);
    }

    public AUButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
