/*
 * Activity form of the image preview. onCreate sets the preview layout through data binding, gets
 * the PreviewInfo from a new PreviewShowerViewModel, adds a PreviewView for it to the binding root
 * and forwards long presses to the view model. Tapping an image and pressing back both go through
 * finish, which dispatches -1035 with the last selected index before closing. onDestroy releases
 * the view model.
 */
package com.cyderia.android.base.business.imagepreview;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.cyderia.android.base.BaseNoAppCompactNoActionBarActivity;
import com.cyderia.android.base.R;
import com.cyderia.android.base.business.imagepreview.data.PreviewInfo;
import com.cyderia.android.base.business.imagepreview.view.PreviewView;
import com.cyderia.android.base.business.imagepreview.viewmodel.PreviewShowerViewModel;

public class PreviewShowerActivity extends BaseNoAppCompactNoActionBarActivity {

    /**
     * 显示的view，显示图片的
     */
    private PreviewView mImagePreview;

    /**
     * 当前选中的图片位置
     */
    private int mCurrentSelectedImgIndex;

    private PreViewShowerDatabinding mPreViewShowerDatabinding;
    private PreviewShowerViewModel mPreViewShowerViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreViewShowerDatabinding = (PreViewShowerDatabinding) DataBindingUtil.setContentView(this, R.layout.activity_preview_layout);
        mPreViewShowerViewModel = new PreviewShowerViewModel(this);
        PreviewInfo previewInfo = mPreViewShowerViewModel.getPreviewInfo();
        mImagePreview = new PreviewView(this, previewInfo);
        // Starting at currentPos means that closing with back, without tapping, reports the
        // position the preview opened on.
        mCurrentSelectedImgIndex = previewInfo.currentPos;
        mImagePreview.setClickItemListener(new PreviewView.OnClickItemListener() {
            @Override
            public void onClick(int index) {
                mCurrentSelectedImgIndex = index;
                finish();
            }
        });
        mImagePreview.setLongPressListener(mPreViewShowerViewModel.itemLongPressListener);
        mPreViewShowerDatabinding.root.addView(mImagePreview);
        mPreViewShowerDatabinding.setViewModel(mPreViewShowerViewModel);
    }

    @Override
    public void finish() {
        // Dispatched on every finish call, so listeners receive an index whether the user tapped
        // an image or went back.
        dispatchRemoteEvent(-1035, mCurrentSelectedImgIndex);
        super.finish();
        // Any Throwable from applying the close animation is dropped, so the finish still
        // completes.
        try {
            overridePendingTransition(R.anim.preview_enter_anim, R.anim.preview_exit_anim);
        } catch (Throwable t) {

        }
    }

    @Override
    public void onBackPressed() {
        // Routed to finish instead of the default back handling, so the index event and close
        // animation also run on back.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The view model is null only if onCreate did not get as far as creating it.
        if (mPreViewShowerViewModel != null) {
            mPreViewShowerViewModel.onDestroy();
        }
        super.onDestroy();
    }
}
