/*
 * Acts as the RecyclerView row for each PreviewImageInfo in the vertical preview. The constructor
 * stretches the row to the display width, attaches the data binding and creates one view model per
 * holder. bindDataToBinder then feeds each recycled item into that model and rebinds. The view
 * model receives the IEventService only when the context implements it.
 */
package com.cyderia.android.base.business.imagepreview;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.business.imagepreview.data.PreviewImageInfo;
import com.cyderia.android.base.business.imagepreview.viewmodel.PreviewVerItemViewModel;

public class PreviewVerItemViewHolder extends RecyclerView.ViewHolder implements IDataBinder<PreviewImageInfo> {

    private PreviewVerDatabinding mVerDatabinding;
    private PreviewVerItemViewModel mPreviewVerItemViewModel;

    public PreviewVerItemViewHolder(View view) {
        super(view);
        // Runs before binding, so the row's layout params already use the full screen width.
        adjustItemViewWidth(view);

        mVerDatabinding = (PreviewVerDatabinding) DataBindingUtil.bind(view);
        if (view.getContext() instanceof IEventService) {
            mPreviewVerItemViewModel = new PreviewVerItemViewModel(view.getContext(), (IEventService) view.getContext());
        } else {
            mPreviewVerItemViewModel = new PreviewVerItemViewModel(view.getContext());
        }
    }

    /**
     * 适配垂直预览的Item宽度
     */
    private void adjustItemViewWidth(View view) {
        WindowManager wm = (WindowManager) view.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // Display.getWidth is in pixels; the height stays WRAP_CONTENT so each card takes its
        // image's height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(wm.getDefaultDisplay().getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
    }

    @Override
    public void bindDataToBinder(PreviewImageInfo previewImageInfo, int position, int viewType) {
        // The same view model is reused across recycles: bind refreshes its contents, then
        // setViewModel marks the binding dirty so it re-renders.
        mPreviewVerItemViewModel.bind(previewImageInfo, position);
        mVerDatabinding.setViewModel(mPreviewVerItemViewModel);
    }
}
