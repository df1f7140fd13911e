// Stand-in for the trade SDK's alert dialog: title, message, a confirm button (its listener, else it closes) and a cancel button.
package com.taobao.android.trade.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

public class TradeAlertDialog extends DialogFragment {
    private String title;
    private String message;
    private int messageId;
    private int confirmTextId;
    private boolean cancelButtonVisible = true;
    private View.OnClickListener confirmListener;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessage(int messageId) {
        this.messageId = messageId;
    }

    public void setConfirmText(int confirmTextId) {
        this.confirmTextId = confirmTextId;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCancelableOption(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setCancelButtonVisible(boolean visible) {
        this.cancelButtonVisible = visible;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(messageId != 0 ? getString(messageId) : message);
        builder.setPositiveButton(confirmTextId != 0 ? confirmTextId : android.R.string.ok, null);
        if (cancelButtonVisible) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
    }
}
