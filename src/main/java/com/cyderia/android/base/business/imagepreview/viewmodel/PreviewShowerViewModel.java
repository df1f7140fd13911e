/*
 * Shows preview images, and on a long press of an item it vibrates and opens a save-tips dialog
 * for that image's URL. The dialog helper is created on first use, reused for later presses and
 * dismissed in onDestroy. getPreviewInfo reads the preview data from the hosting Activity's
 * intent.
 */
package com.cyderia.android.base.business.imagepreview.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.business.imagepreview.PreviewSaveTipsDialogShowHelper;
import com.cyderia.android.base.business.imagepreview.Utils;
import com.cyderia.android.base.business.imagepreview.data.PreviewInfo;
import com.cyderia.android.base.business.imagepreview.view.PreviewView;

import java.util.ArrayList;

public class PreviewShowerViewModel extends BaseViewModel {

    public PreviewShowerViewModel(Context context) {
        super(context);
    }

    private PreviewSaveTipsDialogShowHelper saveTipsHelper;
    public PreviewView.OnItemLongPressListener itemLongPressListener = new PreviewView.OnItemLongPressListener() {
        @Override
        public void onPress(int index, String imageUrl) {
            Utils.vibrate(context, 15);
            showSaveTips(imageUrl);
        }
    };

    private void showSaveTips(String imageUrl) {
        // Created lazily so that only one helper exists per view model and onDestroy has a single
        // instance to dismiss.
        if (saveTipsHelper == null) {
            saveTipsHelper = new PreviewSaveTipsDialogShowHelper(context);
        }
        saveTipsHelper.show(imageUrl);
    }

    @Override
    public void onDestroy() {
        if (saveTipsHelper != null) {
            saveTipsHelper.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Returns null when the context is not an Activity or the intent lacks the extra. If reading
     * or casting the extra throws, it falls back to a PreviewInfo built from 0 and an empty list.
     */
    public PreviewInfo getPreviewInfo() {
        PreviewInfo info = null;
        if (context instanceof Activity) {
            Intent intent = ((Activity) context).getIntent();
            try {
                info = (PreviewInfo) intent.getSerializableExtra("key_preview_info");
            } catch (Throwable e) {
                info = new PreviewInfo(0, new ArrayList());
            }
        }
        return info;
    }
}
