// Stand-in for the login SDK's form check: the buttons are enabled only while no checked field is empty.
package com.ali.user.mobile.ui.widget.validator;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class EditTextHasNullChecker implements TextWatcher {
    private final List<View> buttons = new ArrayList<View>();
    private final List<EditText> fields = new ArrayList<EditText>();
    private LinearLayout paddingLayout;
    private int padding;
    private Drawable shadow;

    public void addNeedEnabledButton(View button) {
        buttons.add(button);
        check();
    }

    /** The layout around the button shows the shadow, padded, while the button is enabled. */
    public void addNeedChackPaddingLayout(LinearLayout layout, int padding, Drawable shadow) {
        this.paddingLayout = layout;
        this.padding = padding;
        this.shadow = shadow;
        check();
    }

    public void addNeedCheckView(EditText field) {
        fields.add(field);
        check();
    }

    private void check() {
        boolean enabled = true;
        for (EditText field : fields) {
            if (TextUtils.isEmpty(field.getText())) {
                enabled = false;
            }
        }
        for (View button : buttons) {
            button.setEnabled(enabled);
        }
        if (paddingLayout != null) {
            paddingLayout.setBackgroundDrawable(enabled ? shadow : null);
            paddingLayout.setPadding(0, 0, 0, enabled ? padding : 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        check();
    }

    public void release() {
        buttons.clear();
        fields.clear();
        paddingLayout = null;
    }
}
