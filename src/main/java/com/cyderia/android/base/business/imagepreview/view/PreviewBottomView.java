/*
 * Inflates the horizontal-preview bottom bar layout into this LinearLayout and binds it to a
 * PreviewHorBottomViewModel. The programmatic constructor sets the model at once. The XML
 * constructors leave it unset until setViewModel is called. initView must run first because
 * setViewModel uses the binding it creates.
 */
package com.cyderia.android.base.business.imagepreview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cyderia.android.base.business.imagepreview.PreviewHorBottomDatabinding;
import com.cyderia.android.base.business.imagepreview.viewmodel.PreviewHorBottomViewModel;

public class PreviewBottomView extends LinearLayout {

    private PreviewHorBottomDatabinding mPreviewHorBottomDatabinding;

    public PreviewBottomView(Context context, PreviewHorBottomViewModel previewHorBottomViewModel) {
        super(context);

        initView(context);
        setViewModel(previewHorBottomViewModel);
    }

    public PreviewBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PreviewBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, the inflated layout becomes a child of this view.
        mPreviewHorBottomDatabinding = PreviewHorBottomDatabinding.inflate(LayoutInflater.from(context), this, true);

    }

    public void setViewModel(PreviewHorBottomViewModel viewModel) {
        mPreviewHorBottomDatabinding.setViewModel(viewModel);
    }
}
