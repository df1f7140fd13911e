/*
 * Serves as the public entry point for the image preview. It wraps either a horizontal carousel
 * (PreviewHorView) or a vertical list (PreviewVerView), chosen once in the constructor from
 * PreviewInfo.direction: 0 means horizontal and any other value vertical. It copies the image
 * list, builds the chosen child, adds it at full width and forwards listener and position calls to
 * it. Only the child for the chosen orientation is created, so each forwarding method checks the
 * orientation before using it.
 */
package com.cyderia.android.base.business.imagepreview.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyderia.android.base.business.imagepreview.data.PreviewImageInfo;
import com.cyderia.android.base.business.imagepreview.data.PreviewInfo;

import java.util.ArrayList;
import java.util.List;

public class PreviewView extends FrameLayout {

    private List<PreviewImageInfo> mImagePreviewInfos;

    private Orientation mOrientation = Orientation.HORIZONTAL;
    private PreviewVerView mPreviewVerView;
    private PreviewHorView mPreviewHorView;

    public PreviewView(Context context, PreviewInfo previewInfo) {
        super(context);

        if (previewInfo.direction == 0) {
            mOrientation = Orientation.HORIZONTAL;
        } else {
            mOrientation = Orientation.VERTICAL;
        }
        // The images are copied into this view's own list before initView, which hands that list
        // to the child it builds.
        setImagePreviewInfos(previewInfo.previewImageInfos);
        initView(previewInfo.currentPos);
    }

    private void initView(int position) {
        ViewGroup innerView = null;
        ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mOrientation == Orientation.HORIZONTAL) {
            mPreviewHorView = new PreviewHorView(getContext(), mImagePreviewInfos);
            innerView = mPreviewHorView;
            // The starting index is applied only in horizontal mode; the vertical list gets no
            // position from this view.
            setCurrentItem(position);
        } else {
            mPreviewVerView = new PreviewVerView(getContext(), mImagePreviewInfos);
            innerView = mPreviewVerView;
        }
        addView(innerView, layoutParam);
    }

    public void setImagePreviewInfos(List<PreviewImageInfo> previewImageInfos) {
        // Reuses the existing list and clears it first, so repeated calls replace the images
        // rather than append to them.
        if (mImagePreviewInfos != null) {
            mImagePreviewInfos.clear();

        } else {
            mImagePreviewInfos = new ArrayList<>();
        }
        // previewImageInfos must be non-null, since addAll is called on it directly.
        mImagePreviewInfos.addAll(previewImageInfos);
    }

    public void setClickItemListener(OnClickItemListener listener) {
        if (mOrientation == Orientation.HORIZONTAL) {
            mPreviewHorView.setClickItemListener(listener);
        } else {
            mPreviewVerView.setClickItemListener(listener);
        }
    }

    public void setLongPressListener(OnItemLongPressListener listener) {
        if (mOrientation == Orientation.HORIZONTAL) {
            mPreviewHorView.setLongPressListener(listener);
        } else {
            mPreviewVerView.setLongPressListener(listener);
        }
    }

    /**
     * Has no effect in vertical mode.
     */
    public void setCurrentItem(int position) {
        if (mOrientation == Orientation.HORIZONTAL) {
            mPreviewHorView.setCurrentItem(position);
        }
    }


    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }


    /**
     * Receives the index of the tapped image.
     */
    public interface OnClickItemListener {
        void onClick(int position);
    }

    /**
     * Receives the pressed image's index and its URL.
     */
    public interface OnItemLongPressListener {
        void onPress(int position, String src);
    }
}
