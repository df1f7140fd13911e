/*
 * Shows the WVDialog web page inside a bottom dialog and keeps that dialog so that it can later be
 * dismissed or queried.
 */
package com.cyderia.android.home.wvdialog;

import android.content.Context;
import android.view.View;

import com.cyderia.android.widget.bottomdialog.CustomBottomDialog;

public class WVDialogBuilder {

    private CustomBottomDialog dialog;

    /**
     * Argument order differs from WVDialog.init, which takes the url first. Each call builds a new
     * dialog and replaces the stored one.
     */
    public void show(Context context, String params, String url) {
        CustomBottomDialog.Builder builder = new CustomBottomDialog.Builder(context);
        builder.setHideFirstChild(View.GONE);
        WVDialog dialogContent = new WVDialog(context);
        dialogContent.init(url, params);
        dialog = builder.setFooterView(dialogContent)
                .createDialog();

        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
    }

    /**
     * Safe to call before show; it does nothing when no dialog has been built.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
