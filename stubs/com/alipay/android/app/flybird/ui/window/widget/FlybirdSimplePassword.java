// Stand-in for the cashier SDK's FlybirdSimplePassword: a six-digit password field that submits itself when full.
package com.alipay.android.app.flybird.ui.window.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alipay.android.app.flybird.ui.window.view.FlybirdSettingDialog;

public class FlybirdSimplePassword extends LinearLayout {
    private static final int LENGTH = 6;
    private final EditText editText;
    private View mDecoView;
    private FlybirdSettingDialog.AutoSubmitInterface mSubmitInterface;

    public FlybirdSimplePassword(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == LENGTH && mSubmitInterface != null) {
                    mSubmitInterface.doAutoSubmit();
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setmDecoView(View decoView) {
        this.mDecoView = decoView;
    }

    public void setmSubmitInterface(FlybirdSettingDialog.AutoSubmitInterface submitInterface) {
        this.mSubmitInterface = submitInterface;
    }

    public EditText getEditText() {
        return editText;
    }

    public String getInputText() {
        return editText.getText().toString();
    }
}
