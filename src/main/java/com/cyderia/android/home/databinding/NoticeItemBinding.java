/*
 * Binds a NoticeItemViewModel to a row of four views: a title and a subtitle text, a chevron image
 * shown only when hasOpenUrl is true, and a click listener on the whole row that forwards to the
 * view model's onClick. Observed slots 0, 1 and 2 hold title, hasOpenUrl and tag, and a change to
 * each sets bit 1, 2 or 4 of mDirtyFlags. setViewModel sets bit 8 and invalidateAll sets bit 16.
 * Changes made before a pass runs accumulate as bits. executeBindings then snapshots and clears
 * them under the lock and writes only the views whose masks match.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyderia.android.home.viewmodel.notice.NoticeItemViewModel;

public class NoticeItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * All views are reached through layout tags, so no id lookup table is needed.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final ImageView chevronImageView;
    public final TextView subtitleTextView;
    private NoticeItemViewModel viewModel;
    private OnClickListenerImpl clickListener;
    private final RelativeLayout rootLayout;
    private final TextView titleTextView;
    /**
     * Pending-work bits: 1 title, 2 hasOpenUrl, 4 tag, 8 view model, 16 full rebind.
     */
    private long mDirtyFlags;

    public NoticeItemBinding(DataBindingComponent bindingComponent, View root) {
        // Three observable slots, matching local ids 0 to 2.
        super(bindingComponent, root, 3);
        this.mDirtyFlags = -1;

        // Array slots: 0 root, 1 subtitle, 2 chevron, 3 title.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.titleTextView = (TextView) bindings[3];
        this.titleTextView.setTag(null);

        this.chevronImageView = (ImageView) bindings[2];
        this.chevronImageView.setTag(null);

        this.subtitleTextView = (TextView) bindings[1];
        this.subtitleTextView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 is part of every mask in executeBindings, so it forces all four views to be
            // written.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0)
                return true;
            return false;
        }
    }

    /**
     * Bit 8 makes the next pass re-read all three observables and rebuild the row's click listener
     * for the new view model.
     */
    public void setViewModel(NoticeItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0, registered to title; fieldId 0 sets bit 1, matched by mask 25 only.
     */
    private boolean onChangeViewModelTitle(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 1, registered to hasOpenUrl; fieldId 0 sets bit 2, matched by mask 26 for the chevron's
     * visibility.
     */
    private boolean onChangeViewModelVisible(ObservableBoolean field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 2, registered to tag; fieldId 0 sets bit 4, matched by mask 28 for the subtitle.
     */
    private boolean onChangeViewModelSubtitle(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Take a snapshot of the dirty flags and clear them before binding
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String viewModelTitle = null;
        OnClickListenerImpl itemClickListener = null;
        int viewModelVisibleViewVISIBLEViewGONE = 0;
        String viewModelSubtitle = null;
        ObservableField viewModelTitle1 = null;
        ObservableBoolean viewModelVisible = null;
        ObservableField viewModelSubtitle1 = null;
        NoticeItemViewModel viewModel = this.viewModel;
        // Example: hasOpenUrl turning true gives flags 2. 2 & 26 is nonzero, so the chevron
        // becomes VISIBLE (0), while masks 25, 28 and 24 miss and the title, subtitle and listener
        // keep their values.
        if ((dirtyFlags & 31) != 0) {
            if ((dirtyFlags & 25) != 0) {
                if (viewModel != null) {
                    viewModelTitle1 = viewModel.title;
                }
                updateRegistration(0, viewModelTitle1);
                if (viewModelTitle1 != null) {
                    viewModelTitle = (String) viewModelTitle1.get();
                }
            }
            if ((dirtyFlags & 26) != 0) {
                if (viewModel != null) {
                    viewModelVisible = viewModel.hasOpenUrl;
                }
                updateRegistration(1, viewModelVisible);
                // A missing view model or observable counts as false, which hides the chevron with
                // GONE (8).
                boolean viewModelVisibleGet = false;
                if (viewModelVisible != null) {
                    viewModelVisibleGet = viewModelVisible.get();
                }
                if ((dirtyFlags & 26) != 0) {
                    if (viewModelVisibleGet)
                        dirtyFlags |= 64;
                    else {
                        dirtyFlags |= 32;
                    }
                }
                viewModelVisibleViewVISIBLEViewGONE = viewModelVisibleGet ? 0 : 8;
            }
            if ((dirtyFlags & 28) != 0) {
                if (viewModel != null) {
                    viewModelSubtitle1 = viewModel.tag;
                }
                updateRegistration(2, viewModelSubtitle1);
                if (viewModelSubtitle1 != null)
                    viewModelSubtitle = (String) viewModelSubtitle1.get();
            }
            // The listener is rebuilt only on bit 8 or 16; a null view model leaves it null, so
            // the row's click listener is cleared.
            if ((dirtyFlags & 24) != 0 &&
                    viewModel != null) {
                // Created once and reused; only its view model reference changes.
                if (this.clickListener == null) {
                    this.clickListener = new OnClickListenerImpl();
                }
                itemClickListener = this.clickListener.setViewModel(viewModel);
            }
        }
        if ((dirtyFlags & 24) != 0) {
            this.rootLayout.setOnClickListener(itemClickListener);
        }
        if ((dirtyFlags & 25) != 0) {
            TextViewBindingAdapter.setText(this.titleTextView, viewModelTitle);
        }
        if ((dirtyFlags & 26) != 0) {
            this.chevronImageView.setVisibility(viewModelVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 28) != 0)
            TextViewBindingAdapter.setText(this.subtitleTextView, viewModelSubtitle);
    }

    public static NoticeItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged for this layout is accepted; anything else throws RuntimeException.
        if (!"layout/notice_item_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new NoticeItemBinding(bindingComponent, view);
    }

    public static class OnClickListenerImpl
            implements View.OnClickListener {
        private NoticeItemViewModel viewModel;

        /**
         * Returns null for a null view model so no listener is attached; otherwise returns this.
         */
        public OnClickListenerImpl setViewModel(NoticeItemViewModel value) {
            this.viewModel = value;
            return this.viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onClick(view);
        }
    }
}
