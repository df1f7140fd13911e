/*
 * Inflates the save-tips layout into this FrameLayout and binds it to a
 * PreviewSaveTipsDialogViewModel created in initView, which every constructor calls. When the
 * context is an IEventService, the model is also given the context as its local event service;
 * otherwise it is built from the context alone. setImageUrl forwards a URL to that model, and
 * detaching from the window destroys it.
 */
package com.cyderia.android.base.business.imagepreview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.alibaba.android.mvvm.event.IEventService;
import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.base.business.imagepreview.PreviewShowerTipsDatabinding;
import com.cyderia.android.base.business.imagepreview.viewmodel.PreviewSaveTipsDialogViewModel;

public class PreviewSaveTipsView extends FrameLayout {

    private PreviewShowerTipsDatabinding mPreviewShowerTipsDatabinding;
    private PreviewSaveTipsDialogViewModel mPreviewShowerTipsDialogViewModel;

    public PreviewSaveTipsView(Context context) {
        super(context);
        initView();
    }

    public PreviewSaveTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public PreviewSaveTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        // With attachToRoot true, the inflated layout becomes this view's child.
        mPreviewShowerTipsDatabinding = PreviewShowerTipsDatabinding.inflate(LayoutInflater.from(getContext()), this, true);
        if (getContext() instanceof IEventService) {
            mPreviewShowerTipsDialogViewModel = new PreviewSaveTipsDialogViewModel(getContext(), (ILocalEventService) getContext());
        } else {
            mPreviewShowerTipsDialogViewModel = new PreviewSaveTipsDialogViewModel(getContext());
        }
        // The model is bound once and never replaced, so later updates go through setImageUrl.
        mPreviewShowerTipsDatabinding.setViewModel(mPreviewShowerTipsDialogViewModel);

    }

    public void setImageUrl(String url) {
        if (mPreviewShowerTipsDialogViewModel != null) {
            mPreviewShowerTipsDialogViewModel.setImageUrl(url);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The model is destroyed before the base detach runs.
        if (mPreviewShowerTipsDialogViewModel != null) {
            mPreviewShowerTipsDialogViewModel.destroy();
        }
        super.onDetachedFromWindow();
    }
}
