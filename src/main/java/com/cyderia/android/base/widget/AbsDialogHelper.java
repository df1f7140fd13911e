package com.cyderia.android.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import com.cyderia.android.base.R;

/**
 * Shows a dialog whose content a subclass builds from the given params.
 */
public abstract class AbsDialogHelper {
    private Dialog mDialog;

    /**
     * @return the dialog's content, or null to show nothing
     */
    protected abstract ViewGroup createContainer(Context context, Object... params);

    public abstract boolean onInterceptEvent(int eventCode, Object params);

    /**
     * Replaces a dialog this helper still shows.
     *
     * @param cancelable whether back and a touch outside close it
     */
    public void showDialog(Context context, boolean cancelable, Object... params) {
        // The content is built first, so null content leaves a dialog already shown as it is.
        ViewGroup container = createContainer(context, params);
        if (container == null) {
            return;
        }
        // At most one dialog per helper: the earlier one is closed before the new one opens.
        dismiss();
        mDialog = new Dialog(context, R.style.CPCustomDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(container);
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            mDialog.dismiss();
        }
        // The reference is dropped even when the dialog was already closed, so isShowing is false
        // afterwards.
        mDialog = null;
    }
}
