/*
 * Builds a horizontal row from the aliuser_inputbox layout and wires a clear button that empties
 * the field and shows only while the field has text. Construction runs inflateLayout and then
 * afterInflate, and both can be overridden. A subclass can inflate another layout as long as it
 * still sets mInputContent and mClearButton, which afterInflate uses. Callers reach the field
 * through getEtContent or the setText and setHint shortcuts.
 */
package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.user.mobile.security.ui.R;

/**
 * An input row: name, text field and a clear button shown while there is text.
 */
public class AUInputBox extends LinearLayout {
    protected EditText mInputContent;
    protected TextView mInputName;
    protected TextView mClearButton;
    protected ImageButton mSpecialFuncImgButton;
    /**
     * hidePwd and showPwd are not assigned in this class, so they stay null unless a subclass sets
     * them.
     */
    protected TextView hidePwd;
    protected TextView showPwd;

    public AUInputBox(Context context) {
        super(context);
        init(context);
    }

    public AUInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        // Order matters: afterInflate uses the views that inflateLayout finds.
        inflateLayout(context);
        afterInflate();
    }

    protected void inflateLayout(Context context) {
        // attachToRoot is true, so the layout's views are added directly into this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.aliuser_inputbox, this, true);
        mInputContent = (EditText) findViewById(R.id.content);
        mInputName = (TextView) findViewById(R.id.contentName);
        mClearButton = (TextView) findViewById(R.id.clearButton);
        mSpecialFuncImgButton = (ImageButton) findViewById(R.id.specialFuncImgButton);
    }

    protected void afterInflate() {
        // Starts hidden because a new field is empty; text set later shows the button through the
        // watcher below.
        mClearButton.setVisibility(View.GONE);
        mClearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher below, which hides the button again.
                mInputContent.setText("");
            }
        });
        mInputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, even one character, shows the button; length 0 hides it.
                mClearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public EditText getEtContent() {
        return mInputContent;
    }

    public void setText(String text) {
        mInputContent.setText(text);
    }

    public void setHint(String hint) {
        mInputContent.setHint(hint);
    }

    /** The listener is told as the text changes, so the screen can keep the box in view. */
    public void addScrollListenerTextWatcher(final ScrollListener listener) {
        // Adds a watcher next to the clear-button one, and each call adds another. A null listener
        // makes the watcher do nothing.
        mInputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.scroll();
                }
            }
        });
    }
}
