/*
 * Shows a bottom dialog whose footer is a PreviewSaveTipsView for one image URL. The dialog and
 * view are built on the first show and reused afterwards. While the tips view is attached to a
 * window, the helper is registered as a child interceptor on the context if that context
 * implements IEventService, and event -1029 then dismisses the dialog.
 */
package com.cyderia.android.base.business.imagepreview;

import android.content.Context;
import android.view.View;

import com.alibaba.android.mvvm.event.IEventInterceptor;
import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.business.imagepreview.view.PreviewSaveTipsView;
import com.cyderia.android.widget.bottomdialog.CustomBottomDialog;

public class PreviewSaveTipsDialogShowHelper implements IEventInterceptor {

    /**
     * Null until the first call to show, which creates it together with dialog.
     */
    public PreviewSaveTipsView tipsView;

    public CustomBottomDialog dialog;
    private Context context;

    public PreviewSaveTipsDialogShowHelper(Context context) {
        this.context = context;
    }

    public void show(String imgUrl) {
        // Only the first call builds; later calls reuse the same view and dialog, always on the
        // context given to the constructor.
        if (dialog == null) {
            CustomBottomDialog.Builder builder = new CustomBottomDialog.Builder(context);
            tipsView = new PreviewSaveTipsView(context);
            tipsView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (context != null && context instanceof IEventService) {
                        ((IEventService) context).addChildInterceptor(PreviewSaveTipsDialogShowHelper.this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (context != null && context instanceof IEventService) {
                        ((IEventService) context).removeChildInterceptor(PreviewSaveTipsDialogShowHelper.this);
                    }
                }
            });
            builder.setHideFirstChild(View.GONE);
            builder.setFooterView(tipsView);
            dialog = builder.createDialog();
        }
        // If the dialog is already showing, the call is ignored, and the new URL is not applied.
        if (!dialog.isShowing()) {
            tipsView.setImageUrl(imgUrl);
            dialog.show();
        }
    }

    @Override
    public boolean onInterceptEvent(int what, Object value) {
        // Returns true to report -1029 as handled; every other code returns false and is left
        // alone by this helper.
        if (what == -1029) {
            dismiss();
            return true;
        }
        return false;
    }

    public void dismiss() {
        // Does nothing before the first show or while the dialog is hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
