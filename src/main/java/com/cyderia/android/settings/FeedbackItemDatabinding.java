/*
 * Shows a FeedBackItemViewModel's title and sends clicks on the whole row to its openUrl method.
 * No observable fields are watched: the constructor reserves zero slots and onFieldChange has no
 * cases. The views therefore change only when setViewModel (bit 0x1) or invalidateAll (bit 0x2)
 * requests a rebind. executeBindings then reads the plain title field and repoints one reused
 * click listener.
 */
package com.cyderia.android.settings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyderia.android.settings.viewmodel.FeedBackItemViewModel;

public class FeedbackItemDatabinding extends ViewDataBinding{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The right icon is found by resource id at index 2 and keeps its tag; nothing is bound to
        // it.
        sViewsWithIds.put(com.taobao.caipiao.R.id.feedback_item_right_iv, 2);
    }
    // views
    public final android.widget.ImageView rightIcon;
    public final android.widget.TextView titleText;
    private final RelativeLayout rootLayout;
    // variables
    private FeedBackItemViewModel viewModel;

    // listeners
    private OnClickListenerImpl onClickListener;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FeedbackItemDatabinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three views: the root layout at 0, the title at 1 and the icon at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rightIcon = (android.widget.ImageView) bindings[2];
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setViewModel(FeedBackItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // binding id of this variable
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed slots, every change report is declined.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        com.cyderia.android.settings.FeedbackItemDatabinding.OnClickListenerImpl viewModelOpenUrlAndroidViewView = null;
        com.cyderia.android.settings.viewmodel.FeedBackItemViewModel viewModel = this.viewModel;

        // 0x3 covers both bits. A null view model leaves the title and the listener null, which
        // blanks the title and removes the row's click handler.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                    // read viewModel.openUrl(android.view.View)
                    if (onClickListener == null) {
                        onClickListener = new OnClickListenerImpl();
                    }
                    viewModelOpenUrlAndroidViewView = onClickListener.setViewModel(viewModel);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
            this.rootLayout.setOnClickListener(viewModelOpenUrlAndroidViewView);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.cyderia.android.settings.viewmodel.FeedBackItemViewModel viewModel;
        public OnClickListenerImpl setViewModel(com.cyderia.android.settings.viewmodel.FeedBackItemViewModel viewModel) {
            this.viewModel = viewModel;
            // Null lets setOnClickListener drop the handler when there is no model.
            return viewModel == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            viewModel.openUrl(view);
        }
    }
    public static FeedbackItemDatabinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws when the view's tag is not this layout's tag, so a mismatched view is never
        // bound.
        if (!"layout/feedback_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FeedbackItemDatabinding(bindingComponent, view);
    }
}
