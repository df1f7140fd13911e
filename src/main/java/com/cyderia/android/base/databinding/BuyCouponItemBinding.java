/*
 * Binds one buy-coupon item layout, a root LinearLayout with a single TextView, to a
 * BuyCouponItemViewModel. The model's titleText and selected observables are watched in slots 0
 * and 1. Their changes, a new model and invalidateAll set bits 0x1, 0x2, 0x4 and 0x8 in
 * mDirtyFlags. executeBindings clears those bits under the lock and, by mask, sets the text, the
 * selected-state color and background, and a click listener that forwards to onItemClick.
 */
package com.cyderia.android.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.android.base.business.coupondialog.viewmodel.BuyCouponItemViewModel;
import com.taobao.caipiao.R;

public class BuyCouponItemBinding extends ViewDataBinding {

    /**
     * Held without an observer; replace it only through setViewModel, so that bit 0x4 is raised.
     */
    private BuyCouponItemViewModel viewModel;
    // views
    private final LinearLayout rootLayout;
    private final TextView itemText;
    // variables
    private OnClickListenerImpl clickListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = null;

    public BuyCouponItemBinding(DataBindingComponent bindingComponent, View root) {
        // 2 is the number of observable slots: 0 for titleText and 1 for selected.
        super(bindingComponent, root, 2);
        // Both views in the layout are bound, so no id-only map is needed and two slots suffice.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.itemText = (TextView) bindings[1];
        this.itemText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // 0x8 is inside every mask used later (0xc, 0xd, 0xe), so all three view
                    // updates run.
                    mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setViewModel(BuyCouponItemViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4 is also in every mask, so a new model refreshes text, style and listener and
            // moves both observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelSelected((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelText(ObservableField<String> ViewModelText, int fieldId) {
        // Only fieldId 0 marks the binding dirty; other ids are ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelSelected(ObservableField<Boolean> ViewModelSelected, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear share the lock with the change handlers, so changes during a bind
        // are kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelTitleTextGet = null;
        BuyCouponItemViewModel viewModel = this.viewModel;
        Drawable viewModelSelectedBackground;
        OnClickListenerImpl clickListenerImpl;
        int viewModelSelectedTextColor;

        // With no bits set, every local is null or 0 and no view is touched.
        if ((dirtyFlags & 0xfL) != 0) {
            // A listener exists only for a non-null model. Otherwise null is installed, so taps do
            // nothing.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                if (this.clickListener == null) {
                    this.clickListener = new OnClickListenerImpl();
                }
                clickListenerImpl = this.clickListener.setValue(viewModel);
            } else {
                clickListenerImpl = null;
            }
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<String> viewModelTitleText;
                if (viewModel != null) {
                    // read viewModel.titleText
                    viewModelTitleText = viewModel.titleText;
                } else {
                    viewModelTitleText = null;
                }
                // Called even with null, so the slot-0 observer is released from the previous
                // model's field.
                updateRegistration(0, viewModelTitleText);
                if (viewModelTitleText != null) {
                    viewModelTitleTextGet = viewModelTitleText.get();
                }
            }
            // 0xe is the selected bit plus the model and invalidate bits.
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField<Boolean> viewModelSelected;
                if (viewModel != null) {
                    // read viewModel.selected
                    viewModelSelected = viewModel.selected;
                } else {
                    viewModelSelected = null;
                }
                // Slot 1 now follows the current model's selected field.
                updateRegistration(1, viewModelSelected);
                Boolean viewModelSelectedGet;
                if (viewModelSelected != null) {
                    viewModelSelectedGet = viewModelSelected.get();
                } else {
                    viewModelSelectedGet = null;
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    if (Boolean.TRUE.equals(viewModelSelectedGet)) {
                        dirtyFlags = dirtyFlags | 0x20L | 0x80L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x10L | 0x40L;
                    }
                }
                // Example: selected false gives base_gray text on buy_coupon_normal_bg. Text
                // colors come from the imported R class, while drawables name the base module's R
                // explicitly.
                if (viewModelSelectedGet != null) {
                    // selected items use the red text and selected background
                    viewModelSelectedTextColor = viewModelSelectedGet.booleanValue()
                            ? DynamicUtil.getColorFromResource(itemText, R.color.base_red)
                            : DynamicUtil.getColorFromResource(itemText, R.color.base_gray);
                    viewModelSelectedBackground = viewModelSelectedGet.booleanValue()
                            ? DynamicUtil.getDrawableFromResource(itemText, com.cyderia.android.base.R.drawable.buy_coupon_selected_bg)
                            : DynamicUtil.getDrawableFromResource(itemText, com.cyderia.android.base.R.drawable.buy_coupon_normal_bg);
                } else {
                    // A null selected field or value gives a null background and color value 0.
                    viewModelSelectedBackground = null;
                    viewModelSelectedTextColor = 0;
                }
            } else {
                viewModelSelectedBackground = null;
                viewModelSelectedTextColor = 0;
            }
        } else {
            viewModelSelectedBackground = null;
            clickListenerImpl = null;
            viewModelTitleTextGet = null;
            viewModelSelectedTextColor = 0;
        }
        // Example: a selected change sets 0x2, which meets only 0xe, so only the background and
        // color change; the text and listener are left as they were.
        if ((dirtyFlags & 0xeL) != 0) {
            ViewBindingAdapter.setBackground(this.itemText, viewModelSelectedBackground);
            this.itemText.setTextColor(viewModelSelectedTextColor);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // A null title (no model or no value) is written as null text.
            TextViewBindingAdapter.setText(this.itemText, viewModelTitleTextGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.itemText.setOnClickListener(clickListenerImpl);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private BuyCouponItemViewModel value;
        /**
         * Returns null for a null model, so that case installs no listener.
         */
        public OnClickListenerImpl setValue(BuyCouponItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            // setValue is called only with a non-null model, so value is set whenever this
            // listener is attached.
            this.value.onItemClick(view); 
        }
    }

    public static BuyCouponItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other tag throws, reporting the tag that was
        // found.
        if (!"layout/buy_coupon_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BuyCouponItemBinding(bindingComponent, view);
    }
}
