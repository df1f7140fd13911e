/*
 * Data binding for the help-and-feedback layout: the constructor maps the root layout, the
 * feedback button and the webview container out of the inflated view and schedules a first bind.
 * Setting a view model marks a dirty bit and requests a rebind. executeBindings then wires the
 * button's click listener to that view model's onFeedbackClick. dirtyFlags is read and written
 * only under the instance lock.
 */
package com.cyderia.android.settings.viewmodel;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.caipiao.R;

public class HelpAndFeedbackDatabinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps the webview container's id to slot 2 of the array that mapBindings fills; the root and
     * the button are taken from slots 0 and 1.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    
    // views
    public final FrameLayout webviewContainer;
    private final RelativeLayout rootLayout;
    private final TextView feedbackButton;
    // variables
    private HelpAndFeedbackViewModel viewModel;
    private OnClickListenerImpl clickListener;

    
    static {
        viewsWithIds.put(R.id.webview_container_fl, 2);
    }
    private long dirtyFlags = -1L;
    public HelpAndFeedbackDatabinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        final Object[] res = mapBindings(component, root, 3, includedLayouts, viewsWithIds);
        this.rootLayout = (RelativeLayout) res[0];
        this.rootLayout.setTag(null);
        this.feedbackButton = (TextView) res[1];
        this.feedbackButton.setTag(null);
        this.webviewContainer = (FrameLayout) res[2];
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full rebind; bit 0x1, set in setViewModel, means the view model
                // changed.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setViewModel(HelpAndFeedbackViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Flags are copied and cleared together under the lock, so a change that arrives
            // during this bind is kept for the next pass.
            this.dirtyFlags = 0;
        }
        OnClickListenerImpl viewmodelOnFeedbackClickAndroidViewView = null;
        HelpAndFeedbackViewModel viewModel = this.viewModel;
        // Mask 0x3 covers both bits, so a full rebind or a new view model refreshes the listener;
        // with a null view model the listener stays null and the button's click handler is
        // removed.
        if ((((dirtyFlags & 0x3L) != 0)) && viewModel != null) {
            if(clickListener == null) {
                clickListener = new OnClickListenerImpl();
            }
            viewmodelOnFeedbackClickAndroidViewView = clickListener.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.feedbackButton.setOnClickListener(viewmodelOnFeedbackClickAndroidViewView);
        }
    }

    public static HelpAndFeedbackDatabinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's tag is accepted; any other tag throws.
        if (!"layout/help_and_feedback_fragment_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HelpAndFeedbackDatabinding(bindingComponent, view);
    }

    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private HelpAndFeedbackViewModel viewModel;
        public OnClickListenerImpl setViewModel(HelpAndFeedbackViewModel viewModel) {
            this.viewModel = viewModel;
            // Returning null for a null view model lets executeBindings clear the click listener
            // rather than install one that would call into null.
            return viewModel == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.viewModel.onFeedbackClick(view); 
        }
    }
}
