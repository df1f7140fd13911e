/*
 * Presents the image preview as a themed dialog instead of an activity. The Builder inflates the
 * preview layout binding, adds a PreviewView for the given PreviewInfo to its root and wires up
 * taps and long presses. A tap posts the tapped index on the default EventBus as event -1035 and
 * then dismisses the dialog; long presses go to the view model. The view model's onDestroy runs
 * when the root detaches from its window, so its cleanup follows the dialog's lifetime.
 */
package com.cyderia.android.base.business.imagepreview;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.mvvm.event.SimpleEvent;
import com.cyderia.android.base.R;
import com.cyderia.android.base.business.imagepreview.data.PreviewInfo;
import com.cyderia.android.base.business.imagepreview.view.PreviewView;
import com.cyderia.android.base.business.imagepreview.viewmodel.PreviewShowerViewModel;

import de.greenrobot.event.EventBus;

public class PreViewShowerDialog extends Dialog {

    public PreViewShowerDialog(Context context) {
        super(context, R.style.previewDialogTheme);
    }

    @Override
    public void show() {
        // Any Throwable thrown by super.show is dropped, so a failed show leaves the dialog hidden
        // and reports nothing to the caller.
        try {
            super.show();
        } catch (Throwable t) {
        }
    }

    public static class Builder {

        private PreviewInfo previewInfo;

        private Context context;

        /**
         * Set to previewInfo.currentPos on each build and overwritten by every tap; this is the
         * value posted with the -1035 event.
         */
        private int selectedIndex;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPreviewInfo(PreviewInfo previewInfo) {
            this.previewInfo = previewInfo;
            return this;
        }

        /**
         * setPreviewInfo must be called first, because createDialog reads previewInfo.currentPos
         * and a null previewInfo throws NullPointerException. Each call builds a fresh binding,
         * view model and dialog.
         */
        public PreViewShowerDialog build() {
            return createDialog();
        }

        private PreViewShowerDialog createDialog() {
            // Inflated with no parent and not attached, so the root only enters a window through
            // setContentView at the end of this method.
            final PreViewShowerDatabinding mPreViewShowerDatabinding = (PreViewShowerDatabinding) DataBindingUtil.inflate(LayoutInflater.from(context),
                    R.layout.activity_preview_layout, null, false);
            final PreviewShowerViewModel model = new PreviewShowerViewModel(context);
            PreviewView previewView = new PreviewView(context, previewInfo);
            selectedIndex = previewInfo.currentPos;
            // Created before the click listener so the listener can capture this dialog and
            // dismiss it.
            final PreViewShowerDialog dialog = new PreViewShowerDialog(context);
            previewView.setClickItemListener(new PreviewView.OnClickItemListener() {
                @Override
                public void onClick(int index) {
                    selectedIndex = index;
                    // -1035 is the same code PreviewShowerActivity dispatches from finish, so both
                    // forms report the selected index under one event code.
                    postSimpleEvent(-1035, selectedIndex);
                    dialog.dismiss();
                }
            });
            previewView.setLongPressListener(model.itemLongPressListener);
            mPreViewShowerDatabinding.root.addView(previewView);
            mPreViewShowerDatabinding.setViewModel(model);
            mPreViewShowerDatabinding.root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (model != null) {
                        model.onDestroy();
                    }
                }
            });
            dialog.getWindow().setWindowAnimations(R.style.previewDialogAnimation);
            applyStatusBarColor(dialog);
            dialog.setContentView(mPreViewShowerDatabinding.getRoot());
            return dialog;
        }

        private void postSimpleEvent(int what, int value) {
            EventBus.getDefault().post(new SimpleEvent(what, value));
        }

        private void applyStatusBarColor(Dialog dialog) {
            // setStatusBarColor exists only from API 21, so older devices keep the status bar
            // color from the theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dialog.getWindow().setStatusBarColor(context.getResources().getColor(R.color.colorBlack));
            }
        }
    }
}
