// Stand-in for the cashier SDK's UIPropUtil: hides the system keyboard.
package com.alipay.android.app.ui.quickpay.util;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class UIPropUtil {
    public static void hideSoftInput(EditText editText) {
        hideSoftInput(editText.getWindowToken(), editText.getContext());
    }

    public static void hideSoftInput(IBinder windowToken, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && windowToken != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }
}
