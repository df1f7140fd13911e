package com.cyderia.android.settings.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * The feedback text box: the back key that closes the soft keyboard also takes the focus away.
 */
public class KeyPreImeEditText extends AppCompatEditText {

    public KeyPreImeEditText(Context context) {
        super(context);
    }

    public KeyPreImeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only key-up clears focus, so one back press clears it once rather than on both down and
        // up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
        }
        // The event is still passed on and not consumed, so the keyboard closes as usual.
        return super.onKeyPreIme(keyCode, event);
    }
}
