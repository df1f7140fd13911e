// Stand-in for the cashier SDK's FlybirdDialogButton: one button of a cashier dialog.
package com.alipay.android.app.flybird.ui.data;

import com.alipay.android.app.flybird.ui.event.FlybirdActionType;

public class FlybirdDialogButton {
    public String text;
    public FlybirdActionType action;
}
