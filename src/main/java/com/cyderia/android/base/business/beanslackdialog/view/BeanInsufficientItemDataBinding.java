/*
 * Data binding for one grid row, connecting its view model to an image, a title, a subtitle and a
 * click area. The view model's three observable fields are registered as local ids 0 to 2. A
 * change to any of them, or a new view model, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings() then takes and clears the flags, and re-reads and re-applies only the parts
 * whose bits are set. Clicks on the click area reach the view model through one reusable listener.
 */
package com.cyderia.android.base.business.beanslackdialog.view;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.business.beanslackdialog.viewmodel.BeansInsufficientItemViewModel;

public class BeanInsufficientItemDataBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public final AnyImageView imageView;
    public final TextView subTitleView;
    public final TextView titleView;
    private final RelativeLayout clickLayout;
    private final RelativeLayout contentLayout;
    private OnClickListenerImpl mClickListener;
    private BeansInsufficientItemViewModel mViewModel;
    /**
     * Bits: 1 icon URL, 2 title, 4 subtitle, 8 view model, 16 full rebind. Starting at -1 sets
     * every bit until the constructor's invalidateAll() narrows it to 16.
     */
    private long mDirtyFlags = -1L;

    public BeanInsufficientItemDataBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is the number of observable fields this binding tracks, matching local ids 0 to 2 in
        // onFieldChange().
        super(bindingComponent, root, 3);
        // The row layout holds five bound views, and the indexes below pick each one out of the
        // returned array.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imageView = (AnyImageView) bindings[1];
        this.imageView.setTag(null);
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);
        this.subTitleView = (TextView) bindings[2];
        this.subTitleView.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.clickLayout = (RelativeLayout) bindings[4];
        this.clickLayout.setTag(null);
        setRootTag(root);
        // The first pass runs even before a view model is set; with none, both texts and the image
        // URL are set to null and the click listener is cleared.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is the full-rebind bit, and every mask in executeBindings() includes it.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    public void setViewModel(BeansInsufficientItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 8 is part of masks 24, 25, 26 and 28, so a new view model makes the next pass
            // reread all three fields and rebuild the click listener.
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Ids 0 to 2 match the updateRegistration(n, field) registrations in executeBindings(); each sets its own dirty
                // bit.
                return onIconUrlChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 2:
                return onSubTitleChanged((ObservableField<String>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onIconUrlChanged(ObservableField<String> iconUrl, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, meaning the whole observable value changed, marks the icon bit; any
            // other id reports no change.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
        }
        return false;
    }

    private boolean onTitleChanged(ObservableField<String> title, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }
                return true;
        }
        return false;
    }

    private boolean onSubTitleChanged(ObservableField<String> subTitle, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        ObservableField<String> subTitle = null;
        long dirtyFlags = 0L;
        synchronized (this) {
            // Flags are read and cleared under the lock, so a change that arrives during this pass
            // sets fresh bits for another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String iconUrl = null;
        OnClickListenerImpl viewModelClickListener = null;
        ObservableField<String> iconUrl1 = null;
        ObservableField<String> title = null;
        String title1 = null;
        String subTitle1 = null;
        // 31 covers all five bits, so every read below is skipped when nothing is dirty.
        if ((31L & dirtyFlags) != 0L) {
            // Each mask pairs one field bit with 8 and 16. Example: a title change sets only bit
            // 2, so 26 & 2 is nonzero and the title is reread, while 25 & 2 and 28 & 2 are zero
            // and the icon and subtitle stay untouched.
            if ((25L & dirtyFlags) != 0) {
                if (this.mViewModel != null) {
                    iconUrl1 = this.mViewModel.iconUrl;
                }
                // Registration also runs with null, so a field of a replaced view model stops
                // feeding id 0.
                updateRegistration(0, iconUrl1);
                if (iconUrl1 != null) {
                    iconUrl = iconUrl1.get();
                }
            }
            if ((26L & dirtyFlags) != 0) {
                if (this.mViewModel != null) {
                    title = this.mViewModel.title;
                }
                updateRegistration(1, title);
                if (title != null) {
                    title1 = title.get();
                }
            }
            // The listener is built only when a view model is present; otherwise it stays null and
            // the click area's listener is cleared below.
            if ((24L & dirtyFlags) != 0 && this.mViewModel != null) {
                if (this.mClickListener == null) {
                    this.mClickListener = new OnClickListenerImpl();
                }
                viewModelClickListener = this.mClickListener.withViewModel(this.mViewModel);
            }
            if ((28L & dirtyFlags) != 0) {
                if (this.mViewModel != null) {
                    subTitle = this.mViewModel.subTitle;
                }
                updateRegistration(2, subTitle);
                if (subTitle != null) {
                    subTitle1 = subTitle.get();
                }
            }
        }
        // Views are written only after all reads, each guarded by the same mask that decided its
        // read.
        if ((25L & dirtyFlags) != 0) {
            DataBindingAdapter.renderAnyImageGifUrl(this.imageView, iconUrl);
        }
        if ((26L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title1);
        }
        if ((28L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.subTitleView, subTitle1);
        }
        if ((24L & dirtyFlags) != 0) {
            this.clickLayout.setOnClickListener(viewModelClickListener);
        }
    }

    public static BeanInsufficientItemDataBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check rejects views inflated from any other layout before the constructor casts
        // them.
        if (!"layout/bean_insufficient_recycler_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BeanInsufficientItemDataBinding(bindingComponent, view);
    }

    /**
     * A single instance is kept per binding and re-pointed at each new view model instead of being
     * recreated.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private BeansInsufficientItemViewModel viewModel;

        public OnClickListenerImpl withViewModel(BeansInsufficientItemViewModel viewModel) {
            this.viewModel = viewModel;
            // Returning null for a null view model lets the caller clear the click listener.
            return this.viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onItemClick(view);
        }
    }
}
